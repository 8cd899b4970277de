/*
 * Shows a full-screen, title-less dialog that offers two actions in a vertical list, taking a
 * photo or attaching one, and reports the choice to a ResultCallback. The constructor builds
 * everything: it sets the layout, binds the views, fills an ActionRecyclerAdapter with the two
 * items and fades the panel in. When the adapter reports a selected position, onOptionSelected
 * turns it into an option constant, passes it back with the caller's request code and closes the
 * dialog.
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

public class DialogChoosePhoto extends Dialog
        implements ActionRecyclerAdapter.OnOptionSelectedListener {

    @BindView(R.id.layout_dialog)
    protected LinearLayout layoutDialog;
    @BindView(R.id.rv_option)
    protected RecyclerView rvOption;

    private ResultCallback listener;
    private ActionRecyclerAdapter optionAdapter;
    /**
     * animationScale multiplies the 500 ms fade; at its value of 1 the fade lasts 500 ms.
     */
    private int requestCode, animationScale = 1;
    private List<ActionItem> options;

    public DialogChoosePhoto(Context context, int requestCode, ResultCallback resultListener) {
        super(context);

        // This must run before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option);
        // Binding right after setContentView fills layoutDialog and rvOption. The RecyclerView
        // setup below reads rvOption, so it must come after this call.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The transparent background and the MATCH_PARENT size let the layout draw its own panel
        // across the whole screen instead of inside the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener = resultListener;
        this.requestCode = requestCode;

        options = new ArrayList<>();
        // List order matters because onOptionSelected goes by position: index 0 is the camera row
        // and index 1 the attach row. The ids 1 and 2 are not consulted there.
        options.add(new ActionItem(1, "Take photo", R.drawable.ic_option_camera));
        options.add(new ActionItem(2, "Attach photo", R.drawable.ic_option_insert_photo));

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
        // Any position other than 0 counts as attach.
        if (position == 0){
            // The empty string fills the callback's first argument, and the request code tells the
            // caller which request this choice answers.
            listener.onResult("", requestCode, AppConstants.OPTION_TAKE_PHOTO);
        } else {
            listener.onResult("", requestCode, AppConstants.OPTION_ATTACH_PHOTO);
        }
        // Dismissal comes after reporting, so the callback runs while the dialog is still showing.
        dismiss();
    }
}
