/*
 * Template for the incoming call screen. Subclasses supply each piece as a ViewPlacement, plus a
 * content group and a button group, and buildView assembles them in a fixed order. The background,
 * avatar, number, name and bottom bar go into the content group, and the hang-up and answer
 * buttons go into the button group.
 */
package call.flash.screen.app.phone.function.call.internal.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public abstract class CallViewBase {

    public CallViewBase(Context context) {
        appContext = context;
    }

    /**
     * Build a live flash call view layout
     */
    public View buildView() {
        // Clearing both groups first lets buildView run again without adding views twice; the
        // background is added first so it is drawn beneath the other views.
        getContentGroup().removeAllViews();
        getButtonGroup().removeAllViews();
        addPlacement(createBackground());
        addPlacement(createAvatarPlacement());
        addPlacement(createNumberPlacement());
        addPlacement(createNamePlacement());
        addPlacement(createBottomBar());
        addPlacement(createHangUpPlacement(), getButtonGroup());
        addPlacement(createAnswerPlacement(), getButtonGroup());
        return getContentGroup();
    }

    protected void addPlacement(ViewPlacement placement) {
        addPlacement(placement, null);
    }

    protected void addPlacement(ViewPlacement placement, ViewGroup group) {

        // A null group means the content group; a null placement or view is skipped, so a subclass
        // can return null to leave a piece out.
        if (group == null)
            group = getContentGroup();

        if (placement == null || placement.view == null)
            return;

        // addView failures, such as a view that already has a parent, are printed rather than
        // thrown.
        try {
            if (placement.layoutParams != null)
                group.addView(placement.view, placement.layoutParams);
            else
                group.addView(placement.view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public abstract CallViewBase setNumber(String number);

    protected abstract ViewPlacement createBottomBar();

    public abstract void setAvatar(Bitmap bitmap);

    public abstract void setAnimating(boolean animating);

    public abstract CallViewBase setName(String name);

    protected abstract ViewPlacement createBackground();

    public abstract void setAnswerIcon(Bitmap bitmap);

    protected abstract ViewPlacement createAvatarPlacement();

    public abstract void setHangUpIcon(Bitmap bitmap);

    protected abstract ViewPlacement createNumberPlacement();

    protected abstract ViewPlacement createNamePlacement();

    protected abstract ViewPlacement createAnswerPlacement();

    protected abstract ViewPlacement createHangUpPlacement();

    public abstract ViewGroup getContentGroup();

    public abstract ViewGroup getButtonGroup();

    public abstract void stopAnimation();

    /**
     * Static, so the context given to the most recently constructed view is shared by every
     * instance.
     */
    protected static Context appContext;
}
