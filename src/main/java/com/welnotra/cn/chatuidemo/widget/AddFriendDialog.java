package com.welnotra.cn.chatuidemo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.welnotra.cn.R;
import com.welnotra.cn.utils.ToastUtil;

/**
 * Dialog that sends a contact request with an optional message to the account given by hxid.
 */
public class AddFriendDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button  cancelBtn, confirmBtn;
    private Dialog dialog;
    private EditText messageEt;
    private String text;
    private String HXID;
    /**
     * Limits the friend request message to 50 characters.
     */
    public TextWatcher myWathcer = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            editStart = messageEt.getSelectionStart();
            editEnd = messageEt.getSelectionEnd();
            // Only fires once the text exceeds 50 characters; the characters past 50 are then
            // removed so the field stays at 50.
            if (temp.length() > 50) {
                Toast.makeText(context, "你输入的字数已经超过了限制！",
                        Toast.LENGTH_SHORT).show();
                // Deletes the excess just before the cursor, which assumes it was just typed or
                // pasted there; a cursor nearer the start than that would give a negative index.
                int excess = temp.length() - 50;
                s.delete(editStart - excess, editEnd);
                int tempSelection = editStart - excess;
                // Setting the text moves the cursor, so it is put back where the removed text was.
                // Calling setText also re-runs this watcher, by which time the length is back
                // within the limit.
                messageEt.setText(s);
                messageEt.setSelection(tempSelection);

            }
        }
    };

    public AddFriendDialog(Context context,String hxid) {
        super(context);
        this.context = context;
        this.HXID = hxid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.dialog_addfriend_request);
        init();
        onClickListener();
    }

    private void init() {
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        messageEt = (EditText) findViewById(R.id.et_message);
    }

    private void onClickListener() {
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        messageEt.addTextChangedListener(myWathcer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                text = messageEt.getText().toString();
                // The text is captured before the dialog is dismissed so the background task still
                // has it after the dialog closes.
                new AddFriend().execute();
                dismiss();
                break;
        }
    }


    private class AddFriend extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Starts as true and is set to false only when addContact throws, so any call that
            // returns normally counts as a sent request.
            Boolean usernames = true;
            try {
                EMContactManager.getInstance().addContact(HXID, text);
            } catch (EaseMobException e) {
                // runs off the UI thread; the failure is reported in onPostExecute
                usernames = false;
                e.printStackTrace();
            }
            return usernames;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, so it may show toasts with the dialog's context even though
            // the dialog is already dismissed.
            super.onPostExecute(result);
            if (result) {
                Log.i("ContactPersonalInfo.activity AddFriend()", "添加好友成功！");
                ToastUtil.showShortToast(context, "请求发送成功，请等待！");
            } else {
                Log.i("ContactPersonalInfo.activity AddFriend()", "添加好友失败！");
                ToastUtil.showShortToast(context, "添加好友失败！");
            }
        }
    }
}
