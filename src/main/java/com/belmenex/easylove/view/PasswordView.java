/*
 * Password field with a checkbox that switches between masked and plain text. The view itself is
 * the checkbox listener and swaps the EditText's transformation method on each change. The hint
 * comes from the passwordHint styleable attribute, and getText and setText go straight to the
 * inner EditText.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belmenex.easylove.R;

public class PasswordView extends FrameLayout implements CompoundButton.OnCheckedChangeListener{
	
	private EditText editText;
	private CheckBox checkBox;
	public PasswordView(Context context) {
		this(context, null);
	}
	public PasswordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public PasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.visibility_switchable_password, this);
		editText=(EditText) findViewById(R.id.password_tv);
        checkBox =(CheckBox)findViewById(R.id.password_checkbox);
        // With no passwordHint attribute, getString yields null and the field gets no hint.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.PasswordView); 
        editText.setHint(a.getString(R.styleable.PasswordView_passwordHint));
        // The TypedArray is recycled right after use, as the framework requires.
        a.recycle(); 
        checkBox.setOnCheckedChangeListener(this);
	}
	
	public void showPassword() {
		checkBox.setChecked(true);
		// Also calls the handler directly, so plain text is applied even when the box was already
		// checked and setChecked fires no change.
		onCheckedChanged(checkBox,true);
	}

    /**
     * Returns the inner EditText itself, for callers that need more than its text.
     */
    public EditText getOriginEditText(){
        return editText;
    }

    public String getText(){
        return editText.getText().toString();
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows plain text and unchecked masks it. Until the box first changes, the field
		// keeps the transformation the layout defines.
		if(isChecked){
		    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{ 
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
		
	}
	public void setText(String text) {
		editText.setText(text);
	}
}
