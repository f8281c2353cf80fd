/*
 * Backs a single-choice list of string options, each row a radio button with a title, where the
 * checked row is the one whose text equals selectedOption. Clicking a row or its radio button
 * hides the keyboard, tells the OptionSelectListener the position, records that option as selected
 * and redraws. When inputTitle equals the receipt content title string and the last option is
 * selected, that row turns into an EditText whose text is written back into the options array on
 * each change. update swaps in new options, listener, selection and title, then redraws.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.R;

public class OptionAdapter extends BaseAdapter {

    //单选适配器

    private String[] options;
    /**
     * Matched by equals against each option to check its radio button; null checks none.
     */
    private String selectedOption;
    private Context context;
    private OptionSelectListener listener;
    /**
     * Null until update is called, so the editable last row never shows with the constructor
     * alone.
     */
    private String inputTitle;

    public OptionAdapter(Context context, String[] options, OptionSelectListener listener, String selectedOption) {
        this.context = context;
        this.options = options;
        this.listener = listener;
        this.selectedOption = selectedOption;
    }

    public void update(String[] options, OptionSelectListener listener, String selectedOption, String inputTitle) {
        this.options = options;
        this.listener = listener;
        this.selectedOption = selectedOption;
        this.inputTitle = inputTitle;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position]; // 单选数据源
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder = null;
        // A new row inflates the layout and keeps its views in a holder on its tag; a recycled row
        // reads them back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mproduct_item_radio, parent, false);
            holder = new OptionViewHolder();
            holder.editText = (EditText) convertView.findViewById(R.id.radio_title_edit);
            holder.titleView = (TextView) convertView.findViewById(R.id.radio_title);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        // Reset to the plain title on every bind, because a recycled row may still be in edit mode
        // from another position. Its text watcher goes too, so that only this bind's one listens.
        holder.editText.removeTextChangedListener(holder.textWatcher);
        holder.editText.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(options[position]);
        holder.radioButton.setChecked(options[position].equals(selectedOption));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击item时隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // With no listener the click only hides the keyboard, and the selection does not
                // change.
                if (listener != null) {
                    listener.onOptionSelected(position);
                    selectedOption = options[position]; // 选中的数据项
                    notifyDataSetChanged();
                }
            }
        };

        holder.radioButton.setOnClickListener(onClickListener);
        convertView.setOnClickListener(onClickListener);
        // All four must hold to show the edit box: with options {A, B, C}, the receipt title and C
        // selected, only position 2 gets it.
        if (inputTitle != null
                && inputTitle.equals(context.getString(R.string.receipt_dialog_content_title))
                && position == options.length - 1
                && options[position].equals(selectedOption)) {
            // The default text stands for an empty entry, so it shows as an empty box. This text
            // is set before the new watcher is added, so it does not fire that watcher.
            holder.editText.setText(options[position].equals(context.getString(R.string.receipt_dialog_content_default)) ? "" : options[position]);
            holder.editText.setVisibility(View.VISIBLE);
            holder.editText.requestFocus();
            // Puts the cursor after the existing text.
            holder.editText.setSelection(holder.editText.length() > 0 ? holder.editText.length() : 0);
            holder.titleView.setVisibility(View.GONE);

            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // An emptied box writes the default text back into the array, so the option is
                // never empty. selectedOption follows the array so the row stays checked on the
                // next bind, and the listener hears every change with the same position. There is
                // no notifyDataSetChanged here, so the row is not rebound while typing.
                @Override
                public void afterTextChanged(Editable editable) {
                    // 跟踪edit text值,同步到选项并通知监听器
                    if (editable.length() == 0) {
                        options[position] = context.getString(R.string.receipt_dialog_content_default);
                    } else {
                        options[position] = editable.toString();
                    }
                    listener.onOptionSelected(position);
                    selectedOption = options[position];
                }
            };
            // Kept in the holder so the next bind of this row can remove it.
            holder.editText.addTextChangedListener(holder.textWatcher);
            // 点击键盘发送键时，关闭软键盘
            holder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    boolean isHandle = false;
                    // Only the send action is consumed; returning false for others leaves them to
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                        isHandle = true;
                    }
                    return isHandle;
                }
            });
        }
        return convertView;
    }

    /**
     * Holds a row's views and its current watcher, stored as the row's tag.
     */
    static class OptionViewHolder {
        EditText editText;
        TextView titleView;
        RadioButton radioButton;
        TextWatcher textWatcher;
    }

    public interface OptionSelectListener {

        void onOptionSelected(int position);

    }

}
