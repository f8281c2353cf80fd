/*
 * Constants pairing a styleable array of attribute ids with each attribute's position in that
 * array.
 */
package me.grantland.widget;

public final class WidgetResourceIds {
    // Attribute ids and indices of the AutofitTextView styleable
    public static final class AutofitTextViewStyleable {
        public static final int[] AutofitTextView = new int[]{
                0x7f01009b,
                0x7f01009c,
                0x7f01009d
        };

        /**
         * Each index must match its id's position in the array above, so reordering one requires
         * reordering the other.
         */
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
    }
}
