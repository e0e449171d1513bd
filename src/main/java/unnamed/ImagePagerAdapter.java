/*
 * A ViewPager adapter that builds one page per ImageData from item_image_pager. Each page is its
 * own key object, so instantiateItem returns the view, isViewFromObject compares identity, and
 * destroyItem removes that view. A tap on a page calls the listener with the page's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.data.models.ImageData;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;

import java.util.ArrayList;

/**
 * One page per identified plant: its image, name and score. A tap on a page is reported with its
 * position.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The caller's list is held, not copied, so after changing it the caller must call
     * notifyDataSetChanged.
     */
    private final ArrayList<ImageData> images;
    private final OnItemClickListener listener;

    public ImagePagerAdapter(ArrayList<ImageData> images, OnItemClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_pager, container, false);
        ImageData data = images.get(position);
        MyUtils.loadImage(data.getPlant().getImage(), view.findViewById(R.id.img_plant));
        ((TextView) view.findViewById(R.id.tv_plant_name)).setText(data.getPlant().getTitle());
        ((TextView) view.findViewById(R.id.tv_score)).setText(Math.round(data.getConfidence() * 100) + "%");
        // The position is captured when the page is built, so a page keeps reporting that
        // position.
        view.setOnClickListener(v -> listener.onItemClick(position));
        // The page must be added to the container before it is returned, because the ViewPager
        // displays what the container holds.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the same view is removed.
        container.removeView((View) object);
    }
}
