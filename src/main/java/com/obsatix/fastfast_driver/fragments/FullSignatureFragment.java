/*
 * Lets the user draw a signature with a finger on a full-screen pad, then stores it for the sender
 * or recipient signature screen. onCreateView adds a SignaturePadView to the svSignature
 * container, and erase clears the pad's path. Done draws the container onto a bitmap over its
 * background or white, rotates the bitmap by -90 degrees and puts it in a static field of
 * SenderSignatureFragment or RecipientSignatureFragment, chosen by the screen_id argument; it then
 * pops the back stack. The pad keeps one Path that grows with each touch and redraws only the area
 * around the latest segment.
 */
package com.obsatix.fastfast_driver.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;

public class FullSignatureFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback {

    /**
     * Static, so every instance shares it, and it holds the activity set by the last onCreateView.
     */
    private static Context appContext;

    @BindView(R.id.btn_erase)
    protected ImageButton btnErase;
    @BindView(R.id.btn_done)
    protected ImageButton btnDone;
    @BindView(R.id.sv_signature)
    protected LinearLayout svSignature;

    private SignaturePadView signaturePad;

    private int screenId = 0;

    private DriverPrefs session;

    private ResponseCallback actionListener;
    private ResultCallback resultCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_full_screen_signature));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) (appContext = getActivity())).setDrawerLocked(false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AppUtils.setupActionBar(getActivity(), getString(R.string.title_signature), false, false, false, null);

        View rootView = inflater.inflate(R.layout.fragment_full_signature, container, false);

        ButterKnife.bind(this, rootView);

        if (session == null) {
            session = new DriverPrefs(getActivity());
        }

        actionListener = this;
        resultCallback = this;

        // screen_id picks which signature field done writes to, so the arguments bundle must be
        // set.
        screenId = getArguments().getInt("screen_id");

        // Built in code with no attributes and placed inside the layout's container.
        signaturePad = new SignaturePadView(getActivity(), null);
        svSignature.addView(signaturePad);

        btnErase.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Object o, int requestCode, int responseCode) {
    }

    @Override
    public void onJsonError(String error, int requestCode) {
    }

    @Override
    public void onResponse(String string, int requestCode, int responseCode) {
    }

    @Override
    public void onClick(View view) {
        if (view == btnErase) {
            signaturePad.clearSignature();
        } else if (view == btnDone) {

            //CREATE BITMAP FROM SIGNATURE
            Bitmap bitmap = Bitmap.createBitmap(signaturePad.getWidth(), signaturePad.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            //SET BACKGROUND WHITE
            Drawable bgDrawable = svSignature.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            // Drawing the container also draws the pad and its path on top of the background.
            svSignature.draw(canvas);

            if (screenId == AppConstants.SCREEN_SENDER_SIGNATURE) {
                // Any other screen_id stores nothing but still leaves the screen.
                SenderSignatureFragment.signatureBitmap = AppUtils.rotateBitmap(bitmap, -90f);
            } else if (screenId == AppConstants.SCREEN_RECIPIENT_SIGNATURE) {
                RecipientSignatureFragment.signatureBitmap = AppUtils.rotateBitmap(bitmap, -90f);
            }

            // Popping the back stack leaves the signature screen; without
            // MainActivity.fragmentManager the screen stays open.
            if (MainActivity.fragmentManager != null) {
                MainActivity.fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Collects touches into one Path drawn with a 20 px black, round-joined, anti-aliased stroke;
     * lastX and lastY hold the previous touch point for the redraw area.
     */
    public class SignaturePadView extends View {

        Paint paint = new Paint();
        Path path = new Path();

        float lastX;
        float lastY;

        final RectF dirtyRect = new RectF();

        public SignaturePadView(Context context, AttributeSet attrs) {
            super(context, attrs);

            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(20f);
        }

        /**
         * Sets dirtyRect to the box between the previous point and (x, y), whatever their order;
         * e.g. last (100, 50) and new (80, 70) give left 80, top 50, right 100, bottom 70.
         */
        private void updateDirtyRect(float x, float y) {
            if (x < lastX) {
                dirtyRect.left = x;
                dirtyRect.right = lastX;
            } else {
                dirtyRect.left = lastX;
                dirtyRect.right = x;
            }

            if (y < lastY) {
                dirtyRect.top = y;
                dirtyRect.bottom = lastY;
            } else {
                dirtyRect.top = lastY;
                dirtyRect.bottom = y;
            }
        }

        /**
         * Resets the path and redraws the whole view, so the next stroke starts on an empty pad.
         */
        public void clearSignature() {
            path.reset();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x1 = event.getX();
            float y1 = event.getY();

            switch (event.getAction()) {
                // A new stroke begins with moveTo so it is not joined to the last one. Returning
                // true here skips the redraw, since nothing is drawn yet, and claims the events
                // that follow.
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x1, y1);
                    lastX = x1;
                    lastY = y1;
                    return true;

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    updateDirtyRect(x1, y1);
                    // Points batched into this event are added first, which keeps fast strokes
                    // smooth.
                    int historySize = event.getHistorySize();
                    for (int i = 0; i < historySize; i++) {
                        float x2 = event.getHistoricalX(i);
                        float y2 = event.getHistoricalY(i);
                        path.lineTo(x2, y2);
                    }
                    path.lineTo(x1, y1);
                    break;
            }

            // Only the dirty box plus 10 px on each side is redrawn, half of the 20 px stroke
            // width; the example box above gives 70, 40, 110, 80.
            invalidate((int) (dirtyRect.left - 10f), (int) (dirtyRect.top - 10f), (int) (dirtyRect.right + 10f), (int) (dirtyRect.bottom + 10f));

            // Stored after the redraw, so the next move measures from this point.
            lastX = x1;
            lastY = y1;
            return true;
        }
    }
}
