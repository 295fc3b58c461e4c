/*
 * Builds a black full-screen frame of ImageView balls: rows of topCount (8) along the top and
 * bottom edges and columns of sideCount (12) down the left and right edges, between those rows.
 * The constructor creates the arrays and strips, then sizes and attaches them. The set methods put
 * one drawable on an edge or half edge, and the get methods hand out those views. getAll links the
 * 40 balls into one clockwise ring in allBalls, and nextFrame moves three fading runs around that
 * ring, so getAll must run before the first nextFrame or the ring slots are still null.
 */
package call.flash.screen.app.phone.function.call.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.call.control.DpConverter;

/**
 * 牙白界面背景图
 */

public class BallBgView extends RelativeLayout {

    private ImageView[] topViews,rightViews,bottomViews,leftViews;

    /**
     * Clockwise ring of every ball; it is sized in initViews but filled only by getAll, and
     * nextFrame indexes it modulo cycleLength.
     */
    private ImageView[] allBalls;

    //位移信号量
    private int tick = 0;
    private int topCount =8;
    private int sideCount =12;//侧边设置成偶数
    //整体运行一圈所需的tick长度
    private int cycleLength = (topCount + sideCount) * 2;
    /**
     * Space between the three runs of nextFrame: cycleLength is (8 + 12) * 2 = 40, and (40 - 8 *
     * 3) / 3 = 5.33 truncates to 5, so the runs sit 5 cells apart and 6 cells are left between the
     * last run and the first.
     */
    private int gap = (int) ((cycleLength - topCount * 3) / 3f);
    private LinearLayout topLayout,rightLayout,bottomLayout,leftLayout;

    public BallBgView(Context context) {
        this(context, null);
    }

    public BallBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallBgView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        // initViews must come first, because layoutViews adds views into the arrays and strips it
        // creates.
        initViews();
        layoutViews();
    }

    private void initViews() {

        // 40 slots, the same as cycleLength, so every index taken modulo cycleLength in nextFrame
        // lands inside the array.
        allBalls = new ImageView[(sideCount +topCount)*2];

        topViews  = new ImageView[topCount];
        rightViews = new ImageView[sideCount];
        bottomViews = new ImageView[topCount];
        leftViews = new ImageView[sideCount];

        topLayout = new LinearLayout(getContext());
    	rightLayout  = new LinearLayout(getContext());
    	bottomLayout = new LinearLayout(getContext());
    	leftLayout   = new LinearLayout(getContext());

        this.setBackgroundColor(Color.BLACK);
    }

    private void layoutViews() {

    	// Ball size is the smaller of screen width / 8 and screen height / 14, where the extra 2
    	// rows are the top and bottom strips; on a 1080 x 1920 screen x = 135 and y is about
    	// 137.1, so balls are 135 px.
    	float x=DpConverter. getScreenWidth(getContext())/(float) topCount;
    	float y=DpConverter. getScreenHeight(getContext())/(float) (sideCount +2);
    	int ballSize=(int) (x>y?y:x);

    	this.topLayout.setOrientation(LinearLayout.HORIZONTAL);
    	LayoutParams rt=new LayoutParams(LayoutParams.MATCH_PARENT, ballSize);
    	rt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	addView(topLayout, rt);

    	rightLayout.setOrientation(LinearLayout.VERTICAL);
    	LayoutParams rr=new LayoutParams(ballSize, LayoutParams.MATCH_PARENT);
    	rr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	// Margins of one ball keep each side column between the top and bottom rows, so it does
    	// not overlap their corner balls.
    	rr.topMargin=ballSize;
    	rr.bottomMargin=ballSize;
    	addView(rightLayout, rr);

    	bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
    	LayoutParams rb=new LayoutParams(LayoutParams.MATCH_PARENT, ballSize);
    	rb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	addView(bottomLayout, rb);

    	leftLayout.setOrientation(LinearLayout.VERTICAL);
    	LayoutParams rl=new LayoutParams(ballSize, LayoutParams.MATCH_PARENT);
    	rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	rl.topMargin=ballSize;
    	rl.bottomMargin=ballSize;
    	addView(leftLayout, rl);

    	// One params instance with weight 1 is shared by every ball, so each ball gets an equal
    	// share of its strip's length.
    	LinearLayout.LayoutParams rtr=new LinearLayout.LayoutParams(ballSize, ballSize);
    	rtr.weight=1;

        // A single loop over sideCount fills all four edges, which works only while sideCount is
        // at least topCount; top and bottom slots are filled on the first topCount passes.
        for (int i = 0; i < sideCount; i++) {
        	if(i<topCount){
        		topViews[i] = new ImageView(getContext());
		        topLayout.addView(topViews[i], rtr);

		        bottomViews[i] = new ImageView(getContext());
	        	bottomLayout.addView(bottomViews[i], rtr);
        	}

	        leftViews[i] = new ImageView(getContext());
	        leftLayout.addView(leftViews[i], rtr);
	        rightViews[i] = new ImageView(getContext());
	        rightLayout.addView(rightViews[i], rtr);

        }
    }


    //========================================================

    public void setTopDrawables(Drawable drawable){
    	for(ImageView v:topViews){
    		v.setImageDrawable(drawable);
    	}
    }

    public void setBottomDrawables(Drawable drawable){
    	for(ImageView v:bottomViews){
    		v.setImageDrawable(drawable);
    	}
    }

    public void setRightDrawables(Drawable drawable){
    	for(int i=0;i<sideCount;i++){
    		rightViews[i].setImageDrawable(drawable);
    	}
    }

    /**
     * Index 0 is the topmost view of the vertical strip, so indices below sideCount / 2 (0 to 5)
     * form the upper half, while the bottom variant takes 6 to 11.
     */
    public void setRightTopDrawables(Drawable drawable){
    	for(int i=0;i<sideCount;i++){
    		if(i<sideCount/2){
    			rightViews[i].setImageDrawable(drawable);
    		}
    	}
    }

    public void setRightBottomDrawables(Drawable drawable){
    	for(int i=0;i<sideCount;i++){
    		if(i>=(sideCount/2)){
    			rightViews[i].setImageDrawable(drawable);
    		}
    	}
    }

    public void setLeftDrawables(Drawable drawable){
    	for(int i=0;i<sideCount;i++){
    		leftViews[i].setImageDrawable(drawable);
    	}
    }

    public void setLeftTopDrawables(Drawable drawable){
    	for(int i=0;i<sideCount;i++){
    		if(i<sideCount/2){
    			leftViews[i].setImageDrawable(drawable);
    		}
    	}
    }

    public void setLeftBottomDrawables(Drawable drawable){
    	for(int i=0;i<sideCount;i++){
    		if(i>=(sideCount/2)){
    			leftViews[i].setImageDrawable(drawable);
    		}
    	}
    }

    public void setAllDrawables(Drawable drawable){
    	for(int i=0;i<sideCount;i++){
	   		if(i<topCount){
	   			topViews[i].setImageDrawable(drawable);
	   			bottomViews[i].setImageDrawable(drawable);
	   		}
    		leftViews[i].setImageDrawable(drawable);
    		rightViews[i].setImageDrawable(drawable);
    	}
    	
    }


    //========================================================
    public ImageView[] getTops(){
    	return topViews;
    }
    public ImageView[] getRights(){
    	return rightViews;
    }
    /**
     * Copies the upper half into a new array, whereas getTops, getRights, getBottoms and getLefts
     * return the field arrays themselves.
     */
    public ImageView[] getRightTop(){
    	int c=(int) (sideCount /2f);
    	ImageView[] rights=new ImageView[c];
    	for(int i=0;i<c;i++){
    		rights[i]=rightViews[i];
    	}
    	return rights;
    }
    /**
     * Takes sideCount - c views so that an odd count would give the extra view to the lower half;
     * 13 would split 6 and 7.
     */
    public ImageView[] getRightBottom(){
    	int c=(int) (sideCount /2f);
    	ImageView[] rights=new ImageView[sideCount -c];
    	for(int i=0;i< sideCount -c;i++){
    		rights[i]=rightViews[i+c];
    	}
    	return rights;
    }
    public ImageView[] getBottoms(){
    	return bottomViews;
    }
    public ImageView[] getLefts(){
    	return leftViews;
    }
    public ImageView[] getLeftTop(){
    	int c=(int) (sideCount /2f);
    	ImageView[] lefts=new ImageView[c];
    	for(int i=0;i<c;i++){
    		lefts[i]=leftViews[i];
    	}
    	return lefts;
    }
    public ImageView[] getLeftBottom(){
    	int c=(int) (sideCount /2f);
    	ImageView[] lefts=new ImageView[sideCount -c];
    	for(int i=0;i< sideCount -c;i++){
    		lefts[i]=leftViews[i+c];
    	}
    	return lefts;
    }
    //============================================
    public ImageView[] getAll(){

	    	// Fills the ring clockwise: slots 0 to 7 are top left to right, 8 to 19 right top to
	    	// bottom, 20 to 27 bottom right to left (slot 20 is bottomViews[7]) and 28 to 39 left
	    	// bottom to top (slot 28 is leftViews[11]); the same array is refilled on each call.
	    	for(int i=0;i<topCount;i++){
		    	allBalls[i]=topViews[i];
		    	allBalls[i+ topCount + sideCount]=bottomViews[topCount-i-1];
		    }

		    for(int i=0;i< sideCount;i++){
		    	allBalls[i+ topCount]=rightViews[i];
		    	allBalls[i+ topCount*2+ sideCount]=leftViews[ sideCount -i-1];
		    }

    	

    	return allBalls;
    }

    public void nextFrame() {
        // Each call shifts the three runs one slot clockwise; tick 45 gives offset 5, so the runs
        // start at slots 5, 18 and 31.
        int topBallsOffset = tick % cycleLength;

        for (int i = 0; i < topCount; i++) {
            // Alpha grows along each run from 0 at its tail to 255 at its head (i = 3 gives 109),
            // and because the tail is painted fully transparent, the slot a run leaves behind on
            // the next tick stays invisible.
            int alpha = (int) (255f * i / (topCount - 1));

            allBalls[(topBallsOffset + i) % cycleLength].setImageResource(R.drawable.ball_1);
            allBalls[(topBallsOffset + i) % cycleLength].setAlpha(alpha);

            allBalls[(topBallsOffset + topCount + gap + i) % cycleLength].setImageResource(R.drawable.ball_2);
            allBalls[(topBallsOffset + topCount + gap + i) % cycleLength].setAlpha(alpha);

            allBalls[(topBallsOffset + topCount * 2 + gap * 2 + i) % cycleLength].setImageResource(R.drawable.ball_3);
            allBalls[(topBallsOffset + topCount * 2 + gap * 2 + i) % cycleLength].setAlpha(alpha);
        }

        tick++;
    }


}
