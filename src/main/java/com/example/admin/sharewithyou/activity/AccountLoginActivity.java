/*
 * Handles sign-in by account name and password: initView binds the two input fields and routes
 * clicks on the login button and the register link to onClick. A login succeeds only when the
 * trimmed account name is one of three fixed names and the trimmed password equals one shared
 * value. On success, a uid, display name, avatar address and a zero balance are written to the
 * "user_info" preferences, MainActivity is opened and this screen closes; on failure, a short
 * toast reports a wrong password or an unknown account.
 */
package com.example.admin.sharewithyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;

public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {

    EditText passwordEdit;


    EditText accountEdit;
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        accountEdit = (EditText) findViewById(R.id.userName);
        passwordEdit = (EditText) findViewById(R.id.userPsd);
        ((TextView) findViewById(R.id.registeredTv)).setOnClickListener(this);
        ((Button) findViewById(R.id.loginBtn)).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_by_account);
        setTitleText("登入");
        showBackButton();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.loginBtn:
                // Trimming lets surrounding spaces still match, so " test02 " signs in as test02.
                String userName = accountEdit.getText().toString().trim();
                if(userName.equals("test01")||userName.equals("test02")||userName.equals("test03"))
                {
                    if(passwordEdit.getText().toString().trim().equals("123")){
                        // Each accepted name gets its own uid (test01 gives 101, test02 gives 102,
                        // test03 gives 103), while the fields stored after this are the same for
                        // all three.
                        if(userName.equals("test01"))
                        {
                            PreferenceUtil.putPreference(this, "uid", "101", "user_info");
                        }
                        else if(userName.equals("test02"))
                        {
                            PreferenceUtil.putPreference(this, "uid", "102", "user_info");
                        }
                        else if(userName.equals("test03"))
                        {
                            PreferenceUtil.putPreference(this, "uid", "103", "user_info");
                        }
                        else PreferenceUtil.putPreference(this, "uid", "103", "user_info");
                        PreferenceUtil.putPreference(this, "name", "测试", "user_info");
                        PreferenceUtil.putPreference(this, "head_img", "http://server.example/uploads/user_img/20190416/11112.jpeg", "user_info");
                        PreferenceUtil.putPreference(this, "balance", "0", "user_info");
                        // finish() removes the login screen from the back stack, so pressing back
                        // in MainActivity does not return here.
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                    else Toast.makeText(this,"密码错误",Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(this,"账号不存在",Toast.LENGTH_SHORT).show();
                break;
            case R.id.registeredTv:
                // The login screen stays open underneath, so back from registration returns here.
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
        }
    }
}
