/*
 * Shows a password-retrieval dialog where the user picks mobile or email, checks the entry, posts
 * it to a forgot-password web service and passes the result back through MobileEmailCallBack.
 * showDialogNewProcess builds the views and wires the listeners. The submit button checks the
 * input and calls executeQuery, which posts through CallAddr with this object as the
 * OnWebServiceResult, so the reply arrives in getWebResponse. The fields isd_code and value are
 * set on submit and read again in getWebResponse, so they carry state from request to reply. A
 * saved preference records which mode last succeeded, and that mode becomes the default tab the
 * next time the dialog opens.
 */
package com.mideTix.android.englishWise.utils.commonMobEmailAuth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.listeners.OnWebServiceResult;
import com.mideTix.android.englishWise.network.CallAddr;
import com.mideTix.android.englishWise.network.NetworkStatus;
import com.mideTix.android.englishWise.utils.CommonUtilities;
import com.mideTix.android.englishWise.utils.Constants;
import com.mideTix.android.englishWise.utils.SharedPrefManager;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Also acts as the click listener for the country-code row, and receives the code picked in
 * CommonCountryDialog through getCountryCode.
 */
public class CommonMobileEmailDialog implements View.OnClickListener, CommonCountryDialog.CountryCodeCallBack, OnWebServiceResult {
    /**
     * getMobileEmailValue is called only after a forgot-password reply with success equal to 1. It
     * receives the submitted number or email, the ISD code (empty for email), and the user id from
     * the reply, or an empty string if the reply has none.
     */
    public interface MobileEmailCallBack extends View.OnClickListener {
        void getMobileEmailValue(String number, String country_code, String userId);
    }

    private View dialogView;
    private MobileEmailCallBack callbackListener;
    private Context context;
    RelativeLayout relative_countryCode, relative_email, relative_mobile;
    TextView countryCode;
    EditText eText, entertext_dilog;
    RelativeLayout dialog_parent;
    private Button posButton;
    ImageView mobile_icon, email_icon;
    TextView mobile_text, email_text, text_autoVerify;
    /**
     * Static, so each newly built dialog overwrites them; the submit handler uses isShown() on
     * these two layouts to decide which mode is active.
     */
    public static LinearLayout linear_show_hide_mobile, linear_show_hide_email;
    /**
     * Hold the last submitted entry; getWebResponse uses an empty isd_code to tell an email
     * request from a mobile one.
     */
    String isd_code = "", value = "";
    /**
     * Static and replaced on each showDialogNewProcess call; the Ok action in getWebResponse
     * dismisses whichever dialog it holds at that time.
     */
    public static AlertDialog dialog;

    /**
     * context is cast to Activity for hiding the keyboard and for opening the country dialog, so a
     * non-Activity context throws ClassCastException there.
     */
    public CommonMobileEmailDialog(MobileEmailCallBack callbackListener, Context context) {
        this.callbackListener = callbackListener;
        this.context = context;
    }

    public void showDialogNewProcess() {

        AlertDialog.Builder mbuilder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialogforgotpassword_new_process, null);
        TextView toolbar = view.findViewById(R.id.toolbar);
        text_autoVerify = view.findViewById(R.id.text_autoVerify);
        toolbar.setText("Retrieve Password");
        dialog_parent = view.findViewById(R.id.dialog_parent);
        relative_mobile = view.findViewById(R.id.relative_mobile);
        relative_email = view.findViewById(R.id.relative_email);
        linear_show_hide_mobile = view.findViewById(R.id.linear_show_hide_mobile);
        linear_show_hide_email = view.findViewById(R.id.linear_show_hide_email);
        mobile_icon = view.findViewById(R.id.mobile_icon);
        mobile_text = view.findViewById(R.id.mobile_text);
        email_icon = view.findViewById(R.id.email_icon);
        email_text = view.findViewById(R.id.email_text);
        posButton = view.findViewById(R.id.dialog_pos_btn);
        posButton.setText("Submit");
        // posButton must already be found at this point, because posBtnEnableDisable calls methods
        // on it; submit starts disabled.
        posBtnEnableDisable(0);
        relative_countryCode = view.findViewById(R.id.relative_countryCode);
        countryCode = relative_countryCode.findViewById(R.id.countryCode);
        relative_countryCode.setOnClickListener(this);
        eText = view.findViewById(R.id.eText);
        entertext_dilog = view.findViewById(R.id.entertext);

        // A stored 0, written after a successful mobile request, opens the mobile tab; any other
        // value opens the email tab.
        if (SharedPrefManager.getIntPrefVal(context, Constants.TRACK_OTP_VALUE) == 0) {
            showHideMobileEmail(0);//VIEW DEFAULT MOBILE
        } else {
            showHideMobileEmail(1);//VIEW DEFAULT EMAIL
        }

        relative_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches only when the email section is hidden, so tapping the active tab keeps
                // its text; the newly shown field was emptied when it was last hidden, so submit
                // is disabled to match.
                if (!linear_show_hide_email.isShown()) {
                    showHideMobileEmail(1);
                    posBtnEnableDisable(0);
                }
            }
        });
        relative_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!linear_show_hide_mobile.isShown()) {
                    showHideMobileEmail(0);
                    posBtnEnableDisable(0);
                }

            }
        });
        entertext_dilog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit for the India code with exactly 10 characters, or for any other
                // code with 5 to 15 characters; for example, a non-India code with 4 digits stays
                // disabled and 5 digits enables it.
                if ((s.length() == 10 && countryCode.getText().toString().trim().equalsIgnoreCase(Constants.ISD_CODE_INDIA))) {
                    posBtnEnableDisable(1);
                } else if (!countryCode.getText().toString().trim().equalsIgnoreCase(Constants.ISD_CODE_INDIA) && (s.length() > 4 && s.length() <= 15)) {
                    posBtnEnableDisable(1);
                } else {
                    posBtnEnableDisable(0);
                }
                // The length cap is set again on every change, 10 for the India code and 15
                // otherwise, and setFilters replaces any filters the layout declared.
                if (countryCode.getText().toString().trim().equalsIgnoreCase(Constants.ISD_CODE_INDIA)) {
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(10);
                    entertext_dilog.setFilters(FilterArray);
                } else if (!countryCode.getText().toString().trim().equalsIgnoreCase(Constants.ISD_CODE_INDIA)) {
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(15);
                    entertext_dilog.setFilters(FilterArray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                CommonUtilities._Log(CommonUtilities.logs.e, "afterTextChanged ", "s " + s.length());
            }
        });
        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty email text enables submit; the address format is checked only on
                // submit.
                if (s.length() > 0) {
                    posBtnEnableDisable(1);
                } else {
                    posBtnEnableDisable(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                CommonUtilities._Log(CommonUtilities.logs.e, "afterTextChanged ", "s " + s.length());
            }
        });

        mbuilder.setView(view);
        dialog = mbuilder.create();

        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHideKeyboard();
                // The country code is read at submit time, so a code chosen after typing applies
                // here.
                isd_code = countryCode.getText().toString().trim();

                // Only one section is visible at a time, because showHideMobileEmail always hides
                // one and shows the other.
                if (linear_show_hide_mobile.isShown()) {
                    CommonUtilities._Log(CommonUtilities.logs.e, "Pos button ", "linear_show_hide_mobile " + linear_show_hide_mobile.isShown());
                    if (entertext_dilog.getText().toString().trim().length() <= 0) {
                        CommonUtilities.showSnack(view, "Please enter mobile number");
                        return;
                    } else if (isd_code.equalsIgnoreCase(Constants.ISD_CODE_INDIA)) {
                        CommonUtilities._Log(CommonUtilities.logs.e, "Pos button ", "isd_code.equalsIgnoreCase(+91) " + isd_code.equalsIgnoreCase(Constants.ISD_CODE_INDIA));
                        // Checks the length again on submit; for example, 9 digits with the India
                        // code shows an error and sends nothing.
                        if (entertext_dilog.getText().toString().trim().length() > 10 || entertext_dilog.getText().toString().trim().length() < 10) {
                            checkHideKeyboard();
                            CommonUtilities.showSnackIcon(dialog_parent, "Please enter valid mobile number");
                            return;
                        }
                    } else {
                        CommonUtilities._Log(CommonUtilities.logs.e, "Pos button ", "isd_code.equalsIgnoreCase(+91) " + isd_code.equalsIgnoreCase(Constants.ISD_CODE_INDIA));
                        if (entertext_dilog.getText().toString().trim().length() < 5 || entertext_dilog.getText().toString().trim().length() > 15) {
                            checkHideKeyboard();
                            CommonUtilities.showSnackIcon(dialog_parent, "Please enter valid mobile number");
                            return;
                        }
                    }
                    value = entertext_dilog.getText().toString().trim();
                }
                // In email mode isd_code is cleared, so the request sends an empty ISD code and
                // getWebResponse treats the reply as an email request.
                if (linear_show_hide_email.isShown()) {
                    CommonUtilities._Log(CommonUtilities.logs.e, "Pos button ", "linear_show_hide_email " + linear_show_hide_email.isShown());
                    if (eText.getText().toString().trim().length() <= 0) {
                        CommonUtilities.showSnack(view, "Please enter email address");
                        return;
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(eText.getText().toString().trim()).matches()) {
                        CommonUtilities.showSnackIcon(dialog_parent, "Please enter valid email address");
                        return;
                    }
                    value = eText.getText().toString().trim();
                    isd_code = "";
                }
                // The email address is also sent in the phone_number field when email mode is
                // active.
                executeQuery(value, isd_code);
            }
        });
        CommonUtilities.setTypeface(context, text_autoVerify, CommonUtilities.VIEW_TYPE.TEXTVIEW, CommonUtilities.TYPE_FACE.CALIBRI, 0);
        CommonUtilities.setTypeface(context, mobile_text, CommonUtilities.VIEW_TYPE.TEXTVIEW, CommonUtilities.TYPE_FACE.CALIBRI, 1);
        CommonUtilities.setTypeface(context, email_text, CommonUtilities.VIEW_TYPE.TEXTVIEW, CommonUtilities.TYPE_FACE.CALIBRI, 1);
        CommonUtilities.setTypeface(context, countryCode, CommonUtilities.VIEW_TYPE.TEXTVIEW, CommonUtilities.TYPE_FACE.CALIBRI, 0);
        CommonUtilities.setTypeface(context, entertext_dilog, CommonUtilities.VIEW_TYPE.EDITTEXT, CommonUtilities.TYPE_FACE.CALIBRI, 0);
        CommonUtilities.setTypeface(context, eText, CommonUtilities.VIEW_TYPE.EDITTEXT, CommonUtilities.TYPE_FACE.CALIBRI, 0);
        CommonUtilities.setTypeface(context, posButton, CommonUtilities.VIEW_TYPE.BUTTON, CommonUtilities.TYPE_FACE.CALIBRI, 0);
        // Starts the circular reveal once the dialog is shown;
        // ViewAnimationUtils.createCircularReveal needs API 21, so older versions skip the
        // animation.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CommonMobileEmailDialog.dialog.show();
                } else {
                    revealShow(view, true, null);
                }
            }
        });
        dialog.show();
    }

    /**
     * 0 selects mobile and any other value selects email: it shows that section, highlights its
     * tab in green, greys the other tab and clears the text of the hidden field.
     */
    private void showHideMobileEmail(int val) {
        if (val == 0) {
            linear_show_hide_mobile.setVisibility(View.VISIBLE);
            linear_show_hide_email.setVisibility(View.GONE);
            mobile_icon.setImageResource(R.drawable.mobile_white);
            mobile_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            relative_mobile.setBackgroundColor(ContextCompat.getColor(context, R.color.green_bg));
            email_icon.setImageResource(R.drawable.email_black);
            email_text.setTextColor(ContextCompat.getColor(context, R.color.col444));
            relative_email.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_link));
            eText.setText("");
        } else {
            linear_show_hide_mobile.setVisibility(View.GONE);
            linear_show_hide_email.setVisibility(View.VISIBLE);
            email_icon.setImageResource(R.drawable.email_white);
            email_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            relative_email.setBackgroundColor(ContextCompat.getColor(context, R.color.green_bg));
            mobile_icon.setImageResource(R.drawable.mobile_black);
            mobile_text.setTextColor(ContextCompat.getColor(context, R.color.col444));
            relative_mobile.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_link));
            entertext_dilog.setText("");
        }
    }

    /**
     * 0 disables the button with a grey background; any other value enables it with the
     * submit_buttonstates5 drawable.
     */
    private void posBtnEnableDisable(int val) {
        if (val == 0) {
            posButton.setEnabled(false);
            posButton.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_link));
            posButton.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            posButton.setEnabled(true);
            posButton.setBackground(ContextCompat.getDrawable(context, R.drawable.submit_buttonstates5));
            posButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Relies on the context being an Activity; see the constructor.
     */
    private void checkHideKeyboard() {
        CommonUtilities.hideKeyboard((Activity) context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the country picker; the chosen code comes back through getCountryCode.
            case R.id.relative_countryCode:
                new CommonCountryDialog(this, (Activity) context).openDialog();
                break;
            default:
        }
    }

    /**
     * Clears both fields and disables submit, since the length rules depend on the country code
     * and text typed under the old code may no longer fit.
     */
    @Override
    public void getCountryCode(String code) {
        CommonUtilities._Log(CommonUtilities.logs.e, "MobileEmailCallBack ", "getCountryCode= " + code);
        countryCode.setText(code);
        entertext_dilog.setText("");
        eText.setText("");
        posBtnEnableDisable(0);
    }


    @Override
    public void getWebResponse(String result, CommonUtilities.SERVICE_TYPE service_type, boolean isCached) {
        CommonUtilities.hideLoading();
        try {
            // An empty result or the text "problem" is treated as no network; a null result throws
            // inside this try and the outer catch returns without any message.
            if (result.isEmpty() || result.equalsIgnoreCase("problem")) {
                CommonUtilities.showSnackIcon(dialog_parent, Constants.NO_NETWORK);
                return;
            }
            switch (service_type) {
                case FORGOT_PASSWORD:
                    if (dialog != null && dialog.isShowing())
                        CommonUtilities.hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On success, the mode is saved for the next opening: a non-empty isd_code
                        // stores 0 (mobile), an empty one stores 1 (email).
                        if (jsonObject.getInt("success") == 1) {
                            String userId = "";
                            if (!isd_code.equalsIgnoreCase("")) {
                                SharedPrefManager.setIntPrefVal(context, Constants.TRACK_OTP_VALUE, 0);
                            } else {
                                SharedPrefManager.setIntPrefVal(context, Constants.TRACK_OTP_VALUE, 1);
                            }
                            if (jsonObject.has("user_id")) {
                                // user_id is read as an int and turned into a string; if the key
                                // is absent, userId stays empty.
                                userId = "" + jsonObject.getInt("user_id");
                            }
                            // The caller is told before the dialog closes; the dialog stays open
                            // until the user taps Ok on the snackbar.
                            callbackListener.getMobileEmailValue(value, isd_code, userId);
                            Snackbar.make(dialog_parent, jsonObject.getString("message"), Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            // A reply whose success is not 1 shows the server message and leaves
                            // the dialog open for another try.
                            CommonUtilities.showSnackIcon(dialog_parent, jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtilities._Log(CommonUtilities.logs.e, "CommonMobileEmailDialog ", "Exception= " + e.toString());
                    }
                    break;
                // Other service types return early and skip the keyboard hiding below.
                default:
                    return;
            }
        } catch (Exception e) {
            return;
        }
        // Failures while hiding the keyboard are ignored, so they cannot disturb the reply
        // handling.
        try {
            checkHideKeyboard();
        } catch (Exception e) {
        }
    }

    /**
     * The circle is centered in the reveal view and its radius is half the diagonal, worked out in
     * integer arithmetic before sqrt; for example, w=400 and h=300 give 40000+22500=62500, so the
     * radius is 250. The dialog argument is used only when hiding, so the show path can pass null.
     */
    public void revealShow(View rootView, boolean reveal, final AlertDialog dialog) {
        final View view = rootView.findViewById(R.id.reveal);
        int w = view.getWidth();
        int h = view.getHeight();
        float maxRadius = (float) Math.sqrt(w * w / 4 + h * h / 4);
        if (reveal) {
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, w / 2, h / 2, 0, maxRadius);
            view.setVisibility(View.VISIBLE);
            revealAnimator.start();
        } else {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, w / 2, h / 2, maxRadius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Dismisses when the shrink animation ends, then hides the view so it is not
                    // drawn again.
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        }
    }

    /**
     * Posts the stored user id, the entry and the ISD code to the forgot-password endpoint.
     * Tagging the call FORGOT_PASSWORD sends the reply to that case in getWebResponse, which also
     * hides the loading indicator shown here. When offline, it shows a snackbar and makes no
     * request.
     */
    public void executeQuery(String value, String isd_code) {
        checkHideKeyboard();
        if (NetworkStatus.getInstance(context).isConnectedToInternet()) {
            FormBody.Builder postData = new FormBody.Builder();
            postData.add("user_id", SharedPrefManager.getPrefVal(context, Constants.USER_ID));
            postData.add("phone_number", value);
            postData.add("isd_code", isd_code);
            CallAddr callAddr = new CallAddr(context, CommonUtilities.getDomainOneUrl(context) + "/app/client_services/module_login.php/forgot_password", postData, CommonUtilities.SERVICE_TYPE.FORGOT_PASSWORD, this);
            callAddr.execute();
            CommonUtilities.showLoading(context, null,false);
        } else {
            CommonUtilities.showSnackIcon(dialog_parent, Constants.NO_NETWORK);
        }
    }

}
