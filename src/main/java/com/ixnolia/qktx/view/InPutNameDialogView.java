/*
 * Shows a non-cancelable dialog with a text field prefilled with the given text and two buttons.
 * The confirm button passes the entered text to the callback with code 3 and dismisses. The other
 * button only dismisses. getInstent builds a new dialog and stores it in a static field, which is
 * cleared when a button dismisses the dialog while it is showing.
 */
package com.ixnolia.qktx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.network.WheelPickerCallBack;

public class InPutNameDialogView extends Dialog implements  View.OnClickListener {
    /**
     * Holds the latest instance created by getInstent; each call replaces it.
     */
    public static InPutNameDialogView inPutNameDialogView;
    private WheelPickerCallBack callBack;
    private Button  bt_input_comint;
    private Button  bt_input_close;
    private EditText et_input_name;
    private Context context;

    private String text;


    public static InPutNameDialogView getInstent(@NonNull Context context, String text, WheelPickerCallBack callBack){
        inPutNameDialogView = new InPutNameDialogView(context,text, callBack);
        return inPutNameDialogView;
    }

    public InPutNameDialogView(@NonNull Context context, String text1,  WheelPickerCallBack callBack) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.callBack = callBack;
        this.text = text1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.view_dialog_input_name);

        // Both buttons share this dialog as their listener; onClick tells them apart by view id,
        // not by field.
        bt_input_comint = (Button)findViewById(R.id.view_dialog_in_put_name_close);
        bt_input_close = (Button)findViewById(R.id.view_dialog_in_put_name_commint);
        et_input_name  = (EditText)findViewById(R.id.et_input_name);
        bt_input_comint.setOnClickListener(this);
        bt_input_close.setOnClickListener(this);
        et_input_name.setText(""+text);
        // When the text is not empty, the cursor is placed after it.
        if(!StringUtils.isEmpty(text)){
            et_input_name.setSelection(text.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismissal and clearing the static reference happen only while the dialog is showing.
            case R.id.view_dialog_in_put_name_close:{
                if (isShowing()) {
                    dismiss();
                    inPutNameDialogView=null;
                }
            }
            break;
            case R.id.view_dialog_in_put_name_commint:
                // The callback runs before dismissal and always receives code 3. The callback must
                // be non-null.
                callBack.onselectSuccess(et_input_name.getText().toString(),3);
                if (isShowing()) {
                    dismiss();
                    inPutNameDialogView=null;
                }
                break;
            default:
                break;
        }

    }

}
