/*
 * Wraps one inflated list-row view and gives chainable setters that each find a child by id and
 * set one property on it. A helper comes from get or getWithPosition. When convertView is null,
 * the constructor inflates the layout and stores the helper as the root view's tag. Otherwise the
 * helper is read back from that tag and given the new position. Every setter goes through
 * findView, which caches each child found in a SparseArray so later binds of a recycled row skip
 * findViewById. getPosition works only when a position other than -1 was passed in.
 */
package com.cyronia.juju.mall.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class AdapterHelper {
    /**
     * Child views by id. The cache lives as long as this helper, and the helper stays tied to its
     * root view through the view's tag, so it is reused each time the row is recycled.
     */
    private final SparseArray<View> views;
    private View convertView;
    private int position;
    private final Context context;
    /**
     * A free slot for callers, kept apart from the root view's tag, which always holds this
     * helper.
     */
    Object tag;

    /**
     * Inflates with attachToRoot false, so the parent's layout params are applied but the adapter
     * still decides when the view is added. Setting the tag to this is what lets getWithPosition
     * find the helper again.
     */
    protected AdapterHelper(Context context, ViewGroup parent,
                            int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Passes -1 as the position, so getPosition throws on any helper got this way.
     */
    public static AdapterHelper get(Context context, View convertView,
                                    ViewGroup parent, int layoutId) {
        return getWithPosition(context, convertView, parent, layoutId, -1);
    }

    /**
     * A non-null convertView must come from this class, or the cast fails or the tag is null. For
     * a recycled view, layoutId is ignored and the old layout is kept.
     */
    static AdapterHelper getWithPosition(Context context, View convertView,
                                         ViewGroup parent, int layoutId, int position) {
        AdapterHelper helper;
        if (convertView == null) {
            helper = new AdapterHelper(context, parent, layoutId, position);
        } else {
            helper = (AdapterHelper) convertView.getTag();
            helper.position = position;
        }
        return helper;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public AdapterHelper setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public AdapterHelper setImageUri(int viewId, String imageUri) {
        SimpleDraweeView image = getView(viewId);
        image.setImageURI(Uri.parse(imageUri));
        return this;
    }

    /**
     * Same as setImageResource but typed for a SimpleDraweeView child.
     */
    public AdapterHelper setImageResourceDrawee(int viewId, int imageResourceId) {
        SimpleDraweeView image = getView(viewId);
        image.setImageResource(imageResourceId);
        return this;
    }

    public AdapterHelper setImageResource(int viewId, int imageResourceId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResourceId);
        return this;
    }

    public AdapterHelper setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public AdapterHelper setBackgroundResource(int viewId, int backgroundResourceId) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundResourceId);
        return this;
    }

    public AdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Turns a color resource id into a color int through Resources.getColor, whose single-argument
     * form is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public AdapterHelper setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public AdapterHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public AdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * From API 11 the view's own alpha is set. On older versions, a zero-length AlphaAnimation
     * from alpha to alpha with fillAfter keeps the end state applied, which gives a steady alpha.
     */
    public AdapterHelper setAlpha(int viewId, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            findView(viewId).startAnimation(alphaAnimation);
        }
        return this;
    }

    public AdapterHelper setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, not INVISIBLE, so a hidden view takes no space in the row.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AdapterHelper linkify(int viewId) {
        TextView view = findView(viewId);
        // Scans the text the view holds now, so call this after setText or new text will have no
        // links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public AdapterHelper setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // ORs the subpixel flag into the current paint flags, so flags set earlier are kept.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Does the same as setTypeface for each id given. An empty id list changes nothing.
     */
    public AdapterHelper setTypefaceFor(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public AdapterHelper setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * The max is set before the progress so the progress is not clamped to the old max. With an
     * old max of 100, setting 150 then max 200 would leave 100. This order gives 150.
     */
    public AdapterHelper setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public AdapterHelper setMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public AdapterHelper setRating(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the range first, as in setProgressMax, so the rating is applied against the new max.
     */
    public AdapterHelper setRatingMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public AdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public AdapterHelper setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public AdapterHelper setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public AdapterHelper setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView view = findView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public AdapterHelper setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView view = findView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public AdapterHelper setOnItemSelectedListener(int viewId,
                                                   AdapterView.OnItemSelectedListener listener) {
        AdapterView view = findView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    public AdapterHelper setOnCheckedChangeListener(int viewId,
                                                    CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = findView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public AdapterHelper setViewTag(int viewId, Object o) {
        findView(viewId).setTag(o);
        return this;
    }

    /**
     * View.setTag(int, Object) throws IllegalArgumentException unless the key is an application
     * resource id.
     */
    public AdapterHelper setViewTagKeyed(int viewId, int key, Object o) {
        findView(viewId).setTag(key, o);
        return this;
    }

    /**
     * Works for both checkable types. A view of any other type is left unchanged with no error.
     */
    public AdapterHelper setChecked(int viewId, boolean checked) {
        View view = findView(viewId);
        // CompoundButton 和 CheckedTextView 都有 setChecked，分别调用。
        if (view instanceof CompoundButton)
            ((CompoundButton) view).setChecked(checked);
        if (view instanceof CheckedTextView)
            ((CheckedTextView) view).setChecked(checked);
        return this;
    }

    public AdapterHelper setAdapter(int viewId, Adapter adapter) {
        AdapterView view = findView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * -1 is the marker for "no position given", set by get.
     */
    public int getPosition() {
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseAdapterHelper constructor "
                            + "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * A null result is stored too, but SparseArray.get then returns null again, so an id that is
     * not in the layout is looked up again on every call.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
