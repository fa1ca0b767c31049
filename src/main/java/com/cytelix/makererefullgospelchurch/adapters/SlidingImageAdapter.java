/*
 * Supplies the pages of a ViewPager slideshow. Each page is inflated from single_slide_image and
 * filled from one Slide: Picasso loads the image, and the title, description and header are set as
 * text. A Get Involved link on each page opens GetInvolvedActivity. The page view itself is the
 * key object: instantiateItem adds and returns it, isViewFromObject compares it by equality, and
 * destroyItem removes it. No paging state is saved or restored.
 */
package com.cytelix.makererefullgospelchurch.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.activities.GetInvolvedActivity;
import com.cytelix.makererefullgospelchurch.models.Slide;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SlidingImageAdapter extends PagerAdapter {

    Context context;
    List<Slide> imageList;
    LayoutInflater layoutInflater;

    public SlidingImageAdapter(Context context, List<Slide> imageList){
        this.context = context;
        this.imageList = imageList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated unattached and added to the container explicitly before it is
        // returned.
        View sliderView = layoutInflater.inflate(R.layout.single_slide_image,container,false);
        ImageView imageView = sliderView.findViewById(R.id.slide_image);
        TextView slideDes = sliderView.findViewById(R.id.slide_description);
        TextView slideTitle = sliderView.findViewById(R.id.slide_title);
        TextView slideHeader = sliderView.findViewById(R.id.slide_header);
        TextView getInvolved = sliderView.findViewById(R.id.slide_get_involved);

        final Slide image = imageList.get(position);
        // Picasso loads the image asynchronously and fills the ImageView when it arrives, so the
        // page can be returned before its image is ready.
        Picasso.get().load(image.getSlide_image()).into(imageView);
        slideTitle.setText(image.getSlide_title());
        slideDes.setText(image.getSlide_description());
        slideHeader.setText(image.getSlide_header());

        //get involved section
        getInvolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open get involved activity
                Intent intent = new Intent(context, GetInvolvedActivity.class);
                context.startActivity(intent);
            }
        });

        // The pager expects the page to be in the container once instantiateItem returns;
        // destroyItem later removes this same view.
        container.addView(sliderView,0);
        return sliderView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned from instantiateItem is the page view itself, so the comparison
        // matches a page to its own key.
        return view.equals(object);
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means the pager gets no adapter state back when it restores.
        return null;
    }
}
