package com.image.loader.core.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.image.loader.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Target backed by a weakly held view, so a pending load does not keep the view alive.
 */
public abstract class ViewAware implements ImageAware {
   protected Reference<View> viewRef;
   protected boolean checkActualViewSize;

   public ViewAware(View view) {
      this(view, true);
   }

   public ViewAware(View view, boolean checkActualViewSize) {
      if(view == null) {
         throw new IllegalArgumentException("view must not be null");
      } else {
         this.viewRef = new WeakReference<>(view);
         this.checkActualViewSize = checkActualViewSize;
      }
   }

   /**
    * Without a usable measured width this returns the layout width, which may be a negative
    * LayoutParams constant. It returns 0 once the view is gone or has no layout params.
    */
   @Override
   public int getWidth() {
      View view = this.viewRef.get();
      if(view != null) {
         ViewGroup.LayoutParams params = view.getLayoutParams();
         int width = 0;
         // -2 is WRAP_CONTENT: the measured size is only trusted for other layout widths
         if(this.checkActualViewSize && params != null && params.width != -2) {
            width = view.getWidth();
         }

         if(width <= 0 && params != null) {
            width = params.width;
         }

         return width;
      } else {
         return 0;
      }
   }

   @Override
   public int getHeight() {
      View view = this.viewRef.get();
      if(view != null) {
         ViewGroup.LayoutParams params = view.getLayoutParams();
         int height = 0;
         // Same rule as the width: the measured height is skipped for WRAP_CONTENT (-2).
         if(this.checkActualViewSize && params != null && params.height != -2) {
            height = view.getHeight();
         }

         if(height <= 0 && params != null) {
            height = params.height;
         }

         return height;
      } else {
         return 0;
      }
   }

   @Override
   public ViewScaleType getScaleType() {
      return ViewScaleType.CROP;
   }

   @Override
   public View getWrappedView() {
      return this.viewRef.get();
   }

   @Override
   public boolean isCollected() {
      return this.viewRef.get() == null;
   }

   /**
    * While the view lives, the ID is the view's hash. After collection it becomes this wrapper's
    * identity hash, so the ID changes.
    */
   @Override
   public int getId() {
      View view = this.viewRef.get();
      return view == null?super.hashCode():view.hashCode();
   }

   /**
    * Views are only touched on the main thread. Off it, or after the view is collected, nothing is
    * set and false is returned.
    */
   @Override
   public boolean setImageBitmap(Bitmap bitmap) {
      if(Looper.myLooper() == Looper.getMainLooper()) {
         View view = this.viewRef.get();
         if(view != null) {
            this.setImageBitmapInto(bitmap, view);
            return true;
         }
      } else {
         Logger.warn("Can\'t set a bitmap into view. You should call ImageLoader on UI thread for it.");
      }

      return false;
   }

   @Override
   public boolean setImageDrawable(Drawable drawable) {
      if(Looper.myLooper() == Looper.getMainLooper()) {
         View view = this.viewRef.get();
         if(view != null) {
            this.setImageDrawableInto(drawable, view);
            return true;
         }
      } else {
         Logger.warn("Can\'t set a drawable into view. You should call ImageLoader on UI thread for it.");
      }

      return false;
   }

   /**
    * Called on the main thread with a view that is still alive.
    */
   protected abstract void setImageDrawableInto(Drawable drawable, View view);

   protected abstract void setImageBitmapInto(Bitmap bitmap, View view);
}
