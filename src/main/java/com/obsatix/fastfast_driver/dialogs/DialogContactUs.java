/*
 * Shows a full-screen, title-less dialog with three contact actions in a vertical list (call, SMS
 * and email) and reports the choice to a ResultCallback. The row labels are built from string
 * resources for the phone number and email address. The constructor sets the layout, binds the
 * views, fills an ActionRecyclerAdapter and fades the panel in. A selected position becomes an
 * option constant that is passed back with the request code, and then the dialog closes.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.ActionRecyclerAdapter;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.models.ActionItem;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

public class DialogContactUs extends Dialog
        implements ActionRecyclerAdapter.OnOptionSelectedListener {

    @BindView(R.id.layout_dialog)
    protected LinearLayout layoutDialog;
    @BindView(R.id.rv_option)
    protected RecyclerView rvOption;

    private ResultCallback listener;
    private ActionRecyclerAdapter optionAdapter;
    /**
     * animationScale multiplies the fade duration, so at 1 the fade runs for 500 ms.
     */
    private int requestCode, animationScale = 1;
    private List<ActionItem> options;

    public DialogContactUs(Context context, int requestCode, ResultCallback resultListener) {
        super(context);

        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option);
        // Binding fills layoutDialog and rvOption, which the RecyclerView setup and the fade below
        // both use.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The transparent background and full-screen size let the layout's own panel replace the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener = resultListener;
        this.requestCode = requestCode;

        options = new ArrayList<>();
        // The same telephone resource feeds both the call row and the SMS row, so changing it
        // updates both labels.
        options.add(new ActionItem(1, "Call " + context.getString(R.string.contact_telephone_02), R.drawable.ic_option_call));
        options.add(new ActionItem(2, "SMS to " + context.getString(R.string.contact_telephone_02), R.drawable.ic_option_sms));
        options.add(new ActionItem(3, "Email to " + context.getString(R.string.contact_email), R.drawable.ic_option_email));

        rvOption.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvOption.setHasFixedSize(true);
        optionAdapter = new ActionRecyclerAdapter(context, options, this);
        rvOption.setAdapter(optionAdapter);

        YoYo.with(Techniques.FadeIn)
                .duration(500 * animationScale)
                .playOn(layoutDialog);
    }

    @Override
    public void onOptionSelected(int position) {
        // Positions follow insertion order: 0 is the call row and 1 the SMS row. Any other
        // position, including the email row at 2, gives OPTION_EMAIL.
        if (position == 0){
            listener.onResult("", requestCode, AppConstants.OPTION_CALL);
        } else if (position == 1){
            listener.onResult("", requestCode, AppConstants.OPTION_SMS);
        } else {
            listener.onResult("", requestCode, AppConstants.OPTION_EMAIL);
        }
        // The dialog closes only after the callback has returned.
        dismiss();
    }
}
