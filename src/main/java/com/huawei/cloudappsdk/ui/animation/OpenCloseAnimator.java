/*
 * Animates every item of the layout out from a point p when opening and back into it when closing.
 * Each item gets one ObjectAnimator that moves translation, rotation, scale and alpha together
 * over 500 ms, with start delays staggered by index. Each animator reports its end or cancel to
 * endAnimation through ItemAnimatorListener. Only the animator for item 0 also gets an
 * EndListener. The opened flag records which way the last call went.
 */
package com.huawei.cloudappsdk.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.huawei.cloudappsdk.ui.animation.ItemLayout.Item;

public class OpenCloseAnimator extends ItemAnimator{
	
	private boolean opened;
    
	public OpenCloseAnimator(){
		setOpened(false);
	}
		
	@Override
	public void close(Point p){
		super.open(p);
		setOpened(false);
		
        Animator closetainer=null;
        
        for (int i=0;i<layout.getItems().size();i++){
        	// Target offset is item position minus p plus half the item size, negated here to head
        	// back: x 100, width 40 and p.x 50 give 70 on open and -70 here.
        	PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,-(layout.getItems().get(i).x-p.x+layout.getItems().get(i).width/2));
        	PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,-(layout.getItems().get(i).y-p.y+layout.getItems().get(i).height/2));
        	PropertyValuesHolder r = PropertyValuesHolder.ofFloat(View.ROTATION,-720);
        	PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X,0);
        	PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y,0);
        	PropertyValuesHolder al = PropertyValuesHolder.ofFloat(View.ALPHA,0);

        	ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(layout.getItems().get(i).view,x,y,r,sx,sy,al);
        	anim.setDuration(500);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.addListener(new ItemAnimatorListener(layout.getItems().get(i),Direction.CLOSING));
			if (i==0){
				closetainer=anim;
			}
			// Delay is (count - i) * 20 ms, so with three items item 0 waits 60 ms and item 2
			// waits 20 ms.
			anim.setStartDelay((layout.getItems().size()-i)*20);
			anim.start();
        }
        
        // Item 0 has the longest delay and the same duration, so its animator ends last. With no
        // items, nothing gets an EndListener.
        if (closetainer!=null){
            closetainer.addListener(new EndListener());

        }
	}

	/**
	 * Cancel and end both call endAnimation, so an interrupted animation is still finished off for
	 * its item.
	 */
	protected class ItemAnimatorListener implements Animator.AnimatorListener{
		
		private Item item;
		private Direction direction;
		
		public ItemAnimatorListener(Item item,Direction dir){
			this.item=item;
			this.direction=dir;
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {
			endAnimation(item,direction);
			
			
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			endAnimation(item,direction);
			
			
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
	}

	@Override
	protected void setOpened(boolean opened) {
		this.opened=opened;
	}

	@Override
	public boolean getOpened() {
		return opened;
	}

	@Override
	public void open(Point p) {
		super.open(p);
		setOpened(true);

		Animator opentainer=null;
		
		for (int i=0;i<layout.getItems().size();i++){
			// A single-value ofFloat animates from the current value, so scale and alpha are reset
			// to zero first to make each item grow and fade in from nothing.
			layout.getItems().get(i).view.setScaleX(0);
			layout.getItems().get(i).view.setScaleY(0);
			layout.getItems().get(i).view.setAlpha(0);
			
        	PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,layout.getItems().get(i).x-p.x+layout.getItems().get(i).width/2);
        	PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,layout.getItems().get(i).y-p.y+layout.getItems().get(i).height/2);
        	PropertyValuesHolder r = PropertyValuesHolder.ofFloat(View.ROTATION,720);
        	PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X,1);
        	PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y,1);
        	PropertyValuesHolder al = PropertyValuesHolder.ofFloat(View.ALPHA,1);

        	ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(layout.getItems().get(i).view,x,y,r,sx,sy,al);
        	anim.setDuration(500);
			anim.setInterpolator(new OvershootInterpolator(0.9f));
			anim.addListener(new ItemAnimatorListener(layout.getItems().get(i),Direction.OPENING));
			if (i==0){
				opentainer=anim;
			}
			anim.setStartDelay((layout.getItems().size()-i)*20);
			anim.start();
        }

        if (opentainer!=null){
        	opentainer.addListener(new EndListener());
        	
        }
	}
}
