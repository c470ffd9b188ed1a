/*
 * Stand-in for the smarteist Android-Image-Slider library (com.smarteist:autoimageslider), used
 * because no package registry reachable here serves it. It holds only what HomeFragment and
 * HomeSliderAdapter call.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /** The SliderView showing this adapter, told about every notifyDataSetChanged. */
    SliderView sliderView;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.dataSetChanged();
        }
    }

    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
