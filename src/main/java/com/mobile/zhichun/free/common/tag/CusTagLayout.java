/*
 * Container that lets the user place, drag, edit and delete tag views by touch. onTouch routes
 * each gesture: a press on empty space opens the add dialog at that point, a press on an existing
 * TagView selects it so moves drag it, and a press and release within a few pixels opens the edit
 * dialog. The dialog listeners call back into addTagView, replaceTagView and removeSelectedTag;
 * the last two act on tappedView, which the tap path sets when it opens the edit dialog. Each view
 * carries its ImgTag as the view tag, and the ImgTag's x/y follow the anchor dot's position in
 * this container.
 */
package com.mobile.zhichun.free.common.tag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.AddTagDialog;
import com.mobile.zhichun.free.model.ImgTag;
import com.mobile.zhichun.free.util.ScreenUtils;

@SuppressLint("NewApi")
public class CusTagLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Press point and the selected view's starting left/top; a drag adds the finger's travel since
     * the press to that start position.
     */
    float downX = 0f;
    float downY = 0f;
    float viewLeft = 0f;
    float viewTop = 0f;

    /**
     * Tag under the current gesture; it is set on a hit at ACTION_DOWN and cleared at ACTION_UP.
     */
    private TagView selectedView;
    /**
     * View whose edit dialog was last opened; replaceTagView and removeSelectedTag act on it.
     */
    private TagView tappedView;
    /**
     * In pixels; a release closer than this to the press on both axes counts as a tap.
     */
    private static final int TAP_SLOP = 5;
    
    public CusTagLayout(Context context){
        super(context,null);

        setupTouch();
    }
    
    public CusTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTouch();
    }

    private void setupTouch() {
        //enable touch event into tag
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {//user presses screen to create new tag or select old one
                // Each gesture starts with no selection, and the old edit target is dropped as
                // well.
                selectedView = null;
                if(tappedView != null){
                    tappedView = null;
                }
                downX = event.getX();
                downY = event.getY();
                // On a hit, the view's current left/top is recorded so ACTION_MOVE can offset from
                // it.
                if (selectTagAt(downX, downY)) {//selected one of tag
                    viewLeft = selectedView.getLeft();
                    viewTop = selectedView.getTop();
                } else {//tap on new position
                    // A press on empty space opens the add dialog at once, on the press and not on
                    // release.
                    createTagAt(downX, downY);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {//move selected tag
                float x = event.getX();
                float y = event.getY();
                dragSelected(x, y);
                break;
            }
            case MotionEvent.ACTION_UP: { //user lifts finger to edit the tag
                int x = (int)event.getX();
                int y = (int) event.getY();

                // Tap test. A press at (100,100) released at (103,98) opens the editor; released
                // at (106,100) it does not, and the drag simply ends.
                if(selectedView != null && Math.abs(x-downX)<TAP_SLOP && Math.abs(y-downY)<TAP_SLOP) {
                    ImgTag imgTag = (ImgTag)selectedView.getTag();
                    showEditDialog(imgTag);
                    tappedView = selectedView;
                }
                selectedView = null;
                break;
            }
        }

        // The event is always consumed, so this layout keeps receiving MOVE and UP after DOWN.
        return true;
    }
    
    /**
     * create new tag on touched location
     * 
     * @param x
     * @param y
     */
    private void createTagAt(float x, float y) {
        ImgTag tag = new ImgTag();
        tag.setX(x);
        tag.setY(y);
        showAddDialog(tag);
    }

    /**
     * show new tag view with parameter tag on calculated location
     * 
     * @param tag
     */
    final void addTagView(ImgTag tag) {
        // The view is placed so its anchor dot lands on the tag point: margin = tag coordinate
        // minus the anchor's offset inside the view. For example, tag x 300 with an anchor offset
        // of 100 gives leftMargin 200.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TagView newTag = new TagView(getContext(), tag);
        newTag.setTag(tag);
        params.leftMargin = (int) (tag.getX() - newTag.getCenterX());
        params.topMargin = (int) (tag.getY() - newTag.getCenterY());
        
        //limit the display in visible region
        int newTagViewWidth = newTag.getViewWidth();
        int newTagViewHeight = newTag.getViewHeight();
        // Screen 1080, view 300 wide, margin 900: only 180 is left, which is less than 300, so the
        // margin becomes 780 and the tag x becomes 780 plus the anchor offset.
        if(ScreenUtils.getScreenWidth(getContext()) - params.leftMargin < newTagViewWidth){//right part is not visible
        	params.leftMargin = ScreenUtils.getScreenWidth(getContext()) - newTagViewWidth;
        	tag.setX(params.leftMargin + newTag.getLongLeftText());
        }
        // This runs after the right-edge clamp, so a view wider than the screen ends at margin 0:
        // 1200 wide on 1080 gives -120, then 0.
        if(params.leftMargin < 0){//left part is not visible
        	params.leftMargin = 0;
        	tag.setX(newTag.getLongLeftText());
        }
        // With the top pinned at 0, the tag y becomes the anchor's vertical offset inside the
        // view.
        if(params.topMargin < 0){//top part is not visible
        	params.topMargin = 0;
        	tag.setY(newTag.getLongTopText());
        }
        if(ScreenUtils.getScreenWidth(getContext()) - params.topMargin < newTagViewHeight){//bottom part is not visible
        	params.topMargin = ScreenUtils.getScreenWidth(getContext()) - newTagViewHeight;
        	tag.setY(params.topMargin + newTag.getLongBottomText());
        }
        
        // Stores the same ImgTag again, which now holds the clamped coordinates.
        newTag.setTag(tag);
        newTag.setLayoutParams(params);
        addView(newTag);
    }

    /**
     * edit content of tag
     * 
     * @param tag
     */
    final void replaceTagView(ImgTag tag) {
        // Drops the view whose editor was opened and adds a new TagView built from the edited tag.
        // It is placed with the same anchor arithmetic as addTagView but without the screen
        // clamps.
        removeView(tappedView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TagView newTag = new TagView(getContext(), tag);
        newTag.setTag(tag);
        params.leftMargin = (int) (tag.getX() - newTag.getCenterX());
        params.topMargin = (int) (tag.getY() - newTag.getCenterY());

        newTag.setLayoutParams(params);
        addView(newTag);
    }

    /**
     * show tag view moving by finger if one of tags is tapped 
     * 
     * @param x,y
     */
    private void dragSelected(float x, float y) {
        // Acts only while the press landed on a tag. A press at x 100 with the finger now at 130
        // and a view that started at left 50 gives leftMargin 80.
        if (selectedView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) (x - downX + viewLeft);
                params.topMargin = (int) (y - downY + viewTop);
                
                // If a move would push the view out of this container on an axis, that axis keeps
                // the view's last position.
                if (params.leftMargin < 0 || params.leftMargin + selectedView.getWidth() > getWidth()) {// limit region of tag by this container
                    params.leftMargin = selectedView.getLeft();
                }
                if (params.topMargin < 0 || params.topMargin + selectedView.getHeight() > getHeight()) {
                    params.topMargin = selectedView.getTop();
                }
                
                // The ImgTag is kept at the anchor dot: getLongLeftText and getLongTopText equal
                // the anchor's offset inside the view.
                ImgTag tag = (ImgTag)selectedView.getTag();
                tag.setX(params.leftMargin + selectedView.getLongLeftText());
                tag.setY(params.topMargin + selectedView.getLongTopText());
                selectedView.setTag(tag);
                
                selectedView.setLayoutParams(params);
        }
    }

    /**
     * select one of the tag views by tapping
     * 
     * @param x,y
     * @return whether a tag view contains the point
     */
    private boolean selectTagAt(float x, float y) {
        // Scans the children in order and takes the first whose bounds contain the point. Every
        // child is cast to TagView, so this layout must hold only TagViews.
        boolean selected = false;

        for (int i = 0; i < getChildCount(); i++) {
            TagView targetView = (TagView) getChildAt(i);

            int tagLeft = (int) targetView.getX();
            int tagTop = (int) targetView.getY();
            int tagRight = targetView.getRight();
            int tagBottom = targetView.getBottom();

            Rect rect = new Rect(tagLeft, tagTop, tagRight, tagBottom);
            if (rect.contains((int) x, (int) y)) {
                selected = true;
                selectedView = targetView;
                // Moves the picked view to the end of the child list so it is drawn over
                // overlapping tags.
                selectedView.bringToFront();
                break;
            }
        }

        if (!selected) {
            selectedView = null;
        }
        return selected;
    }

    /**
     * remove selected tag from parent
     * 
     */
    final void removeSelectedTag() {
        // Removes tappedView, the view last opened for editing; selectedView is already null after
        // that tap's ACTION_UP.
        removeView(tappedView);
    }

    /**
     * The edit dialog's confirm replaces tappedView, and its negative button deletes it.
     */
    private void showEditDialog(ImgTag tag){
        AddTagDialog.Builder builder = new AddTagDialog.Builder(getContext());
        builder.setTag(tag);
        builder.setPositiveButton(getResources().getString(R.string.ok), new EditConfirmListener(this, builder));
        builder.setNegativeButton(getResources().getString(R.string.delete), new DeleteListener(this));
        builder.create().show();
    }

    /**
     * The add dialog starts from a tag holding only the pressed coordinates; confirm adds it and
     * cancel only closes the dialog.
     */
    private void showAddDialog(ImgTag tag){
        AddTagDialog.Builder builder = new AddTagDialog.Builder(getContext());
        builder.setTag(tag);
        builder.setPositiveButton(getResources().getString(R.string.ok), new AddConfirmListener(this, builder));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new CancelListener(this));
        builder.create().show();
    }
    
}
