/*
 * Lets a signed-in user change their password. The three fields are checked locally, then a
 * change_password request is posted to the classroom service, and the JSON reply is shown in a
 * dialog. checkValidations builds the request with the user id from shared preferences and hands
 * it to CallAddr with this activity as the callback, so the reply arrives in getWebResponse tagged
 * CHANGE_PASSWORD. On success the stored password preference is updated. The form is cleared after
 * any non-empty reply, and a click on a view with id positive closes the screen.
 */
package com.mideTix.android.englishWise.classes;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.listeners.OnWebServiceResult;
import com.mideTix.android.englishWise.network.CallAddr;
import com.mideTix.android.englishWise.network.NetworkStatus;
import com.mideTix.android.englishWise.utils.CommonUtilities;
import com.mideTix.android.englishWise.utils.Constants;
import com.mideTix.android.englishWise.utils.SharedPrefManager;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements OnWebServiceResult, View.OnClickListener {

    /**
     * Holds the request most recently started; a new one is created on each valid submit.
     */
    CallAddr service;
    Toolbar header;
    LinearLayout parent;

    EditText currentPassword;
    EditText newPassword;
    EditText confirmPassword;
    Button changePasswordBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        header = findViewById(R.id.common_header);
        setSupportActionBar(header);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Change Password");

        parent = findViewById(R.id.parent);

        currentPassword = findViewById(R.id.current_pass);
        newPassword = findViewById(R.id.new_pass);
        confirmPassword = findViewById(R.id.confirm_pass);
        changePasswordBtn = findViewById(R.id.change_pass_btn);
        changePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidations();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks the fields in order and stops at the first failure, showing one snackbar: empty
     * current, empty new, empty confirm, then new and confirm differing after trimming. Example:
     * new "abc " and confirm "abc" pass the match check because both trim to "abc".
     */
    private void checkValidations(){
       // validate fields
        CommonUtilities.hideKeyboard(this);

        if (currentPassword.getText().toString().trim().equals("")){
            CommonUtilities.showSnack(parent,getString(R.string.error_current_passord));
        }
        else if (newPassword.getText().toString().trim().equals("")){
            CommonUtilities.showSnack(parent,getString(R.string.error_new_password));
        }
        else if (confirmPassword.getText().toString().trim().equals("")){
            CommonUtilities.showSnack(parent,getString(R.string.error_confirm_password));
        }
        else if (!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())){
            CommonUtilities.showSnack(parent,getString(R.string.error_password_no_match));
        }
        else {
            //make call for change password
            FormBody.Builder body = new FormBody.Builder();
            body.add("action", "change_password");
            body.add("user_id", SharedPrefManager.getPrefVal(ChangePassword.this, Constants.USER_ID));
            body.add("current_pass", currentPassword.getText().toString());
            body.add("new_pass",newPassword.getText().toString());
            // Connectivity is checked before the loader is shown, so an offline tap only shows a
            // snackbar and sends nothing.
            if (NetworkStatus.getInstance(this).isConnectedToInternet()) {
                CommonUtilities.showLoading(ChangePassword.this,"Loading...",false);
                service = new CallAddr(ChangePassword.this, CommonUtilities.getDomainTwoUrl(ChangePassword.this)+ "/app/classroom_b2b_services/mob_services_11.php",
                        body, CommonUtilities.SERVICE_TYPE.CHANGE_PASSWORD, this);
                service.execute();
            }else {
                CommonUtilities.showSnack(parent,getString(R.string.error_connectivity_details));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getWebResponse(String result, CommonUtilities.SERVICE_TYPE serType, boolean isCached) {
        // The loader shown in checkValidations is hidden first, so it is removed on every outcome
        // below.
        CommonUtilities.hideLoading();
        // A reply that is not from cache while the device is offline is treated as a connectivity
        // failure and is not parsed.
        if (!isCached && !CommonUtilities._isNetworkAvailable(ChangePassword.this))
            CommonUtilities.showSnack(parent,getString(R.string.error_connectivity_details));
        else {
            if (!result.isEmpty()) {
                switch (serType) {
                    case CHANGE_PASSWORD:
                        try{
                            JSONObject obj = new JSONObject(result);
                            // A success value of 0 means the server refused the change, and its
                            // message is shown as it is.
                            if (obj.getInt("success") == 0){
                                CommonUtilities.showDialog(ChangePassword.this,"Message",obj.getString("message"));
                            }
                            else {
                                CommonUtilities.showDialog(ChangePassword.this,"Success",obj.getString("message"),ChangePassword.this,1);
                                // The new password is read from the field here, before the fields
                                // are cleared below, so the saved preference gets the value just
                                // submitted.
                                SharedPrefManager.setPrefVal(ChangePassword.this,Constants.PASSWORD,newPassword.getText().toString());
                            }
                        }
                        catch (JSONException ex){
                            ex.printStackTrace();
                            CommonUtilities.sendErrorReport(this, serType, result,ex);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
                // The fields are cleared after any non-empty reply, including a refusal or a parse
                // error, so the user must retype all three.
                currentPassword.setText("");
                newPassword.setText("");
                confirmPassword.setText("");
                currentPassword.setFocusable(true);
            }else {
                // An empty reply shows an error dialog whose button dismisses the shared dialog
                // and closes this screen.
                CommonUtilities.showDialog(ChangePassword.this, "Error", Constants.SOMETHING_WRONG, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       CommonUtilities.dialog.dismiss();
                       finish();
                    }
                }, 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.positive:
                CommonUtilities.hideDialog();
                finish();
                break;
        }
    }
}
