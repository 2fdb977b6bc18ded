/*
 * Builds a picker of every region that libphonenumber supports, labelled with the default locale's
 * country name and the calling code. It sorts the labels alphabetically and shows them in an
 * AlertDialog. The tapped entry's code is cut back out of its own label and passed to the
 * callback. The label is the only link between an item and its code, so the label format and the
 * parse must change together.
 */
package com.mideTix.android.englishWise.utils.commonMobEmailAuth;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A list of countries with their calling codes; a tap hands "+CODE" to the callback.
 */
public class CommonCountryDialog {
    public interface CountryCodeCallBack {
        void getCountryCode(String code);
    }

    private CountryCodeCallBack callBack;
    private Activity activity;

    public CommonCountryDialog(CountryCodeCallBack callBack, Activity activity) {
        this.callBack = callBack;
        this.activity = activity;
    }

    public void openDialog() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        final List<String> names = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            // For example, region DE gives "Germany (+49)" in an English locale.
            names.add(new Locale("", region).getDisplayCountry() + " (+" + util.getCountryCodeForRegion(region) + ")");
        }
        // Sorting only the labels keeps each code correct, because the code travels inside its
        // label.
        Collections.sort(names);
        new AlertDialog.Builder(activity)
                .setTitle("Select country code")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = names.get(which);
                        // Takes the text after the last '(' and stops before the final ')', so
                        // "Germany (+49)" yields "+49". Using the last bracket keeps country names
                        // that contain brackets working.
                        callBack.getCountryCode(name.substring(name.lastIndexOf("(") + 1, name.length() - 1));
                    }
                })
                .show();
    }
}
