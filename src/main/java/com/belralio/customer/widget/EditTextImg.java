/*
 * A text field with a clear icon beside it: the icon shows while the field holds text, and tapping
 * it empties the field. init inflates the layout and wires the text watcher, the focus listener
 * and the click handler. The attribute constructor reads the XML settings first, then applies them
 * through setEditTextRule, which needs the views that init creates. The one-argument constructor
 * skips setEditTextRule, so the field keeps the layout's own settings.
 */
package com.belralio.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belralio.customer.R;
import com.belralio.customer.util.StringUtil;

public class EditTextImg extends RelativeLayout {
    private String hint;// 提示
    private int maxlength;// 最大长度
    private String inputtype;// 输入类型
    private int textSize;// 字体大小
    private int paddingleft;

    private Context context;
    private EditText input_edittext;
    private ImageView input_edittext_cha;

    private int color;

    /**
     * 构造器
     */
    public EditTextImg(Context context) {
        super(context);
        init(context);
    }

    public EditTextImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults mark an attribute as unset: 0 for maxlength and textSize, and -1 for the color
        // resource. paddingleft defaults to 16 instead, so a left padding is applied even when the
        // attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.editImg);
        hint = array.getString(R.styleable.editImg_hint);
        maxlength = array.getInteger(R.styleable.editImg_maxlength, 0);
        inputtype = array.getString(R.styleable.editImg_inputtype);
        textSize = array.getInteger(R.styleable.editImg_textSize, 0);
        paddingleft = array.getInteger(R.styleable.editImg_paddingleft, 16);
        color = array.getResourceId(R.styleable.editImg_textcolor, -1);
        array.recycle();
        init(context);
        setEditTextRule();
    }

    /** 初始化view */
    void init(Context context) {
        this.context = context;
        // The layout is inflated with no parent, so its root layout params are dropped, and it is
        // attached at the end of init with addView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.ui_edittext_cha, null);
        input_edittext = (EditText) view.findViewById(R.id.input_edittext);
        input_edittext_cha = (ImageView) view
                .findViewById(R.id.input_edittext_cha);
        input_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Visibility follows text changes alone, so text set with setEditTextValue while
                // the field is unfocused also shows the icon.
                if (s != null && s.length() > 0) {
                    input_edittext_cha.setVisibility(View.VISIBLE);
                } else {
                    input_edittext_cha.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input_edittext_cha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input_edittext.setText("");
            }
        });

        input_edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the icon, and gaining focus shows it only when the
                // field already has text.
                if (hasFocus) {
                    if (!StringUtil.isEmpty(input_edittext.getText()
                            .toString())) {
                        input_edittext_cha.setVisibility(View.VISIBLE);
                    } else {
                        input_edittext_cha.setVisibility(View.GONE);
                    }
                } else {
                    input_edittext_cha.setVisibility(View.GONE);
                }
            }
        });
        this.addView(view);
    }

    /** 获取edittext */
    public EditText getEditText() {
        return input_edittext;
    }

    /** 获取edittext的值 */
    public String getEditTextValue() {
        // Returns an empty string instead of null when the field has no Editable.
        return input_edittext.getText() != null ? input_edittext.getText()
                .toString() : "";
    }

    /** 设置edittext的默认值 */
    public void setEditTextValue(String val) {
        // A null value is ignored, so null does not clear the field; an empty string does.
        if (input_edittext != null && val != null) {
            input_edittext.setText(val);
        }
    }

    /** 设置edittext的格式 */
    public void setEditTextRule() {
        if (input_edittext != null) {
            input_edittext.setHint(hint);
            // Only phone, pwd and number change the input type, and any other or missing value
            // keeps the layout's type.
            if ("phone".equals(inputtype)) {
                input_edittext.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            if ("pwd".equals(inputtype)) {
                input_edittext.setInputType(EditorInfo.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 文本型密码，输入内容隐藏
            }

            if ("number".equals(inputtype)) {
                input_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (maxlength != 0) {
                // setFilters replaces any filters from the layout with this length limit alone, so
                // maxlength 11 stops input at 11 characters.
                InputFilter[] fil = {new InputFilter.LengthFilter(maxlength)};
                input_edittext.setFilters(fil);
            }

            if (paddingleft != 0) {
                // The value is used as raw pixels, and this call also sets the top, right and
                // bottom padding to 0.
                input_edittext.setPadding(paddingleft, 0, 0, 0);
            }

            // 0 means the attribute is absent and keeps the layout's text size; otherwise it is in sp.
            if (textSize != 0) {
                input_edittext.setTextSize(textSize);
            }

            // color holds a resource id, which is resolved to a color value here.
            if (color != -1) {
                input_edittext.setTextColor(context.getResources().getColor(
                        color));
            }
        }
    }


}
