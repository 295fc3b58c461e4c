/*
 * Image-based two-state switch: the checked flag lives here, the shown drawable follows it, and a
 * CompoundButton listener is told of changes.
 */
package call.flash.screen.app.phone.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import call.flash.screen.app.phone.R;

public class ItemToggleButton extends AppCompatImageView {

    private CompoundButton.OnCheckedChangeListener checkedListener;
    private boolean checked=false;
    /**
     * -1 marks no custom image, so setChecked falls back to the built-in switch drawables.
     */
    private int checkedImageRes=-1;
    private int uncheckedImageRes=-1;

    public ItemToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener runs only on an actual change and receives null as its button; the image is
     * refreshed on every call, which is how the first image gets shown.
     */
    public void setChecked(boolean checked){
        if(this.checked!=checked){
            this.checked=checked;
            if(checkedListener!=null){
                checkedListener.onCheckedChanged(null,checked);
            }
        }

        if(this.checked){
            if(checkedImageRes==-1){
                setImageResource(R.drawable.setting_switch_on);
            }else{
                setImageResource(checkedImageRes);
            }
        }else{
            if(uncheckedImageRes==-1){
                setImageResource(R.drawable.setting_switch_off);
            }else{
                setImageResource(uncheckedImageRes);
            }
        }
    }

    /**
     * Applies the new pair at once, without the -1 fallback that setChecked uses.
     */
    public void setImageResources (int checkedImage,int uncheckedImage){
        this.checkedImageRes=checkedImage;
        this.uncheckedImageRes=uncheckedImage;

        if(isChecked()){
            setImageResource(checkedImageRes);
        }else{
            setImageResource(uncheckedImageRes);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle(){
        setChecked(!checked);
    }
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener=listener;
    }
}
