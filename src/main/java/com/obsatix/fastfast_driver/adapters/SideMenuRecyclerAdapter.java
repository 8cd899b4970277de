/*
 * Drives the side menu list. Each SideMenuItem becomes either a regular row, with a title, an
 * optional badge and an optional round profile image, or a footer row with a button.
 * getItemViewType turns the item's type into a view type, onCreateViewHolder inflates the matching
 * layout and wraps it in a ButterKnife-bound holder, and onBindViewHolder fills the holder from
 * the same list position. Taps are passed out through the two listeners given to the constructor.
 */
package com.obsatix.fastfast_driver.adapters;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.models.SideMenuItem;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SideMenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference and read on every count, type and bind call, so after changing it the
     * caller must notify the adapter before the list is drawn again.
     */
    private ArrayList<SideMenuItem> menuItems;
    private SideMenuRecyclerAdapter.OnFooterClickListener footerClickListener;
    private SideMenuRecyclerAdapter.OnItemClickListener itemClickListener;

    /**
     * Receives the tapped item and the adapter position it had when its row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(SideMenuItem item, int position);
    }

    /**
     * Called when the footer's button is tapped. It carries no data.
     */
    public interface OnFooterClickListener {
        void onFooterClick();
    }

    public SideMenuRecyclerAdapter(Context context, ArrayList<SideMenuItem> menuItems, SideMenuRecyclerAdapter.OnFooterClickListener footerClickListener, SideMenuRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.context = context;
        this.menuItems = menuItems;
        this.footerClickListener = footerClickListener;
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Type 2 maps to the footer view type and type 0 passes through unchanged. Every other type,
     * for example 1 or 5, becomes 1, the regular row.
     */
    @Override
    public int getItemViewType(int position) {
        SideMenuItem item = menuItems.get(position);
        switch (item.getType()) {
            case 0:
                return 0;

            case 2:
                return 2;

            default:
                return 1;
        }
    }

    /**
     * Only view types 1 and 2 have a layout. Any other value, including 0 from getItemViewType,
     * ends in a RuntimeException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View VIEW = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_left_menu, parent, false);
                return new VHSideMenuItem(VIEW);

            case 2:
                View VIEW_FOOTER = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_left_menu_footer, parent, false);
                return new VHFooter(VIEW_FOOTER);

            default:
                throw new RuntimeException(
                        "Unknown View");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is filled according to its holder class and not the view type, so the label,
        // image and badge of a footer item are never read.
        final SideMenuItem item = menuItems.get(position);

        if (holder instanceof VHSideMenuItem) {
            // An empty image URL hides the image view, and any other value shows it and starts a
            // load. getImageURL must not return null, since equalsIgnoreCase is called on it.
            if (!item.getImageURL().equalsIgnoreCase("")) {
                ((VHSideMenuItem) holder).iv_profile_menu.setVisibility(View.VISIBLE);
                // Requests the image at a square size, with both sides set to the small profile
                // dimension passed through AppUtils.dpToPx. The image is center-cropped and cached
                // on disk in all forms but kept out of the memory cache, and bg_dummy_image shows
                // while it loads.
                com.bumptech.glide.RequestBuilder g = com.bumptech.glide.Glide.with(context).load(item.getImageURL()).override(AppUtils.dpToPx(context, context.getResources().getDimension(R.dimen.profile_image_size_small)), AppUtils.dpToPx(context, context.getResources().getDimension(R.dimen.profile_image_size_small))).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).placeholder(R.drawable.bg_dummy_image);
                // When the image arrives, it fades in over 300 ms on the row's image view. The
                // four empty animator callbacks are needed only because the listener interface
                // declares them all.
                g.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        YoYo.with(Techniques.FadeIn).duration(300).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(((VHSideMenuItem) holder).iv_profile_menu);
                        // Returning false lets Glide go on to put the drawable into the target
                        // itself. Returning true would leave the view without the loaded image.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's normal handling.
                        return false;
                    }
                });
                // Starts the load into the holder's image view. Because holders are recycled,
                // Glide replaces any earlier request made on the same view.
                g.into(((VHSideMenuItem) holder).iv_profile_menu);
            } else {
                ((VHSideMenuItem) holder).iv_profile_menu.setVisibility(View.GONE);
            }

            ((VHSideMenuItem) holder).row_left_menu_title.setVisibility(View.VISIBLE);
            ((VHSideMenuItem) holder).row_left_menu_title.setText(item.getLabel());
            // The badge is shown only when it is not empty, not "0" and the item is enabled. For
            // example, a badge of "3" on a disabled item stays hidden. getBadge must not return
            // null.
            if (!item.getBadge().equalsIgnoreCase("") && !item.getBadge().equalsIgnoreCase("0") && item.getIsEnabled()) {
                ((VHSideMenuItem) holder).row_left_menu_badge.setVisibility(View.VISIBLE);
                ((VHSideMenuItem) holder).row_left_menu_badge.setText(item.getBadge());
            } else {
                ((VHSideMenuItem) holder).row_left_menu_badge.setVisibility(View.GONE);
            }
            ((VHSideMenuItem) holder).itemView.setOnClickListener(view -> itemClickListener.onItemClick(item, position));
        }

        // A footer row gets the light typeface and a click handler on its button. Nothing here
        // sets tv_footer's text, so it comes from the layout.
        if (holder instanceof VHFooter) {
            ((VHFooter) holder).tv_footer.setTypeface(AppUtils.getRobotoLightTypeface(context));
            ((VHFooter) holder).btn_fb_group.setOnClickListener(view -> {
                footerClickListener.onFooterClick();
            });
        }

    }

    /**
     * Holder for regular rows. ButterKnife.bind fills the three annotated fields from itemView
     * through the matching _ViewBinding class, which reaches these protected fields because it is
     * in the same package.
     */
    public class VHSideMenuItem extends RecyclerView.ViewHolder {
        @BindView(R.id.row_left_menu_title)
        protected TextView row_left_menu_title;
        @BindView(R.id.row_left_menu_badge)
        protected TextView row_left_menu_badge;
        @BindView(R.id.iv_profile_menu)
        protected CircleImageView iv_profile_menu;

        public VHSideMenuItem(View itemView) {
            super(itemView);
            ButterKnife.bind(VHSideMenuItem.this, itemView);
        }
    }

    /**
     * Holder for the footer row, bound the same way through its own _ViewBinding class with one
     * text view and one button.
     */
    public class VHFooter extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_footer)
        protected TextView tv_footer;

        @BindView(R.id.btn_fb_group)
        protected ImageButton btn_fb_group;

        public VHFooter(View itemView) {
            super(itemView);
            ButterKnife.bind(VHFooter.this, itemView);
        }
    }

}
