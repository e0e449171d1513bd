/*
 * Identifies a plant from a photo through a chain of network calls. onInitView starts uploadImage,
 * whose returned id is turned into an image URL for identifyPlant. The identify response goes to
 * handleIdentifyResult, which adds a wiki summary to each result; convertResults then builds the
 * candidate list and showResults switches the layout. Every failure along the way ends in
 * showResults(null), which also deletes the incoming plantData from the store unless the screen
 * was opened from the collection. imageList is shared by the pager, the detail click and the match
 * button, all of which read the pager's current item.
 */
package com.app.ui.main.plantCare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.data.models.BodyImage;
import com.app.data.models.Id;
import com.app.data.models.ImageData;
import com.app.data.models.PlantData;
import com.app.data.models.PlantResponse;
import com.app.data.models.PlantetObj;
import com.app.data.models.TrendingModels;
import com.app.ui.base.BaseActivity;
import com.app.ui.main.plantDetail.PlantDetailActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.OnDataTransfer;
import com.google.android.utils.server.SimpleObserver;
import com.google.gson.Gson;
import com.tmall.ultraviewpager.UltraViewPager;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppLaunchState;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.HttpRequest;
import unnamed.HttpRequests;
import unnamed.ImageFileUtil;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;
import unnamed.ImagePagerAdapter;
import com.blankj.utilcode.util.GsonUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.PlantDataStore;
import io.reactivex.rxjava3.functions.Function;
import unnamed.RxHttpRequest;
import io.reactivex.rxjava3.core.Observable;

/**
 * Shows the captured photo, uploads it for identification and pages through the candidate plants.
 * It finishes with RESULT_OK only after a match is confirmed or when request 103 or the detail
 * screen returns OK. Back and exit report RESULT_CANCELED.
 */
public class ImageDetectorPlantCareActivity extends BaseActivity {
    /**
     * An OK result under this code is handled like one under request 103 in onActivityResult: this
     * screen closes with OK as well.
     */
    public static int detailRequestCode = 12;
    @BindView(R.id.ultra_vp)
    public UltraViewPager ultraViewPager;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    public PagerAdapter pagerAdapter;
    @BindView(R.id.detect_image)
    public View detectImage;
    @BindView(R.id.layout_detect)
    public RelativeLayout layoutDetect;
    @BindView(R.id.no_image)
    public LinearLayout noImage;
    @BindView(R.id.img_background)
    public ImageView imgView;
    @BindView(R.id.img_background_sub)
    public ImageView imgViewSub;
    @BindView(R.id.result)
    public View resultView;
    /**
     * Read from the intent, and passed to the detail screen as both no_favorite and from_care.
     */
    public boolean fromCare = false;
    /**
     * When true, showResults keeps plantData in the store even if identification finds nothing.
     */
    public boolean fromCollection = false;
    /**
     * Replaced wholesale by showResults. Index it only by ultraViewPager.getCurrentItem(), as the
     * click listener and onMatch do.
     */
    public ArrayList<ImageData> imageList = new ArrayList<>();
    public ImagePagerAdapter.OnItemClickListener itemClickListener = new ImagePagerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position argument is ignored: the detail screen gets the current pager item,
            // serialized to JSON.
            startActivityForResult(new Intent(getApplicationContext(), PlantDetailActivity.class)
                    .putExtra("plant_data", new Gson().toJson(imageList.get(ultraViewPager.getCurrentItem()).getPlant()))
                    .putExtra("no_favorite", fromCare)
                    .putExtra("from_care", fromCare), detailRequestCode);
        }
    };
    /**
     * The plant handed in by the caller. It is null if the plant_data extra is missing, because
     * Gson returns null for null input; showResults checks for that.
     */
    public PlantData plantData = new PlantData();
    public PlantDataStore plantDb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detect_plant_care;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Created before the upload starts, because showResults and setupResultPager both use the
        // store.
        plantDb = new PlantDataStore(this);
        showDetectState();
        fromCare = getIntent().getBooleanExtra("from_care", false);
        fromCollection = getIntent().getBooleanExtra("from_collection", false);
        // A parse error is swallowed, so the default empty PlantData stays in place.
        try {
            plantData = new Gson().fromJson(getIntent().getStringExtra("plant_data"), PlantData.class);
        } catch (Exception e) {
        }
        // The file_path extra is required, since new File(null) throws NullPointerException.
        String filePath = getIntent().getStringExtra("file_path");
        MyUtils.loadImage(filePath, imgView);
        MyUtils.loadImage(filePath, imgViewSub);

        uploadImage(new File(filePath));
    }

    /**
     * Sends the same uploaded image twice, once tagged as a flower and once as a leaf. Loading
     * stays visible on success and is hidden only after the wiki lookups finish.
     */
    public void identifyPlant(String imageId) {
        showLoading();
        HttpRequest.PostBuilder req = HttpRequests.postJson("https://api.plantnet.org/v1/projects/afn/queries/identify?illustratedOnly=true&clientType=web&clientVersion=3.0.0&lang=en");
        BodyImage body = new BodyImage(new ArrayList<BodyImage.RequestImage>() {{
            add(new BodyImage.RequestImage(imageId, "flower"));
            add(new BodyImage.RequestImage(imageId, "leaf"));
        }});
        req.setBody(GsonUtils.toJson(body));
        ((RxHttpRequest.PostBuilder) req).build()
                .asObservable(PlantetObj.class)
                .onErrorReturn(error -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PlantetObj>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showResults(null);
                    }

                    @Override
                    public void onNext(PlantetObj o) {
                        super.onNext(o);
                        handleIdentifyResult(o);
                    }
                });
    }

    /**
     * Turns each result into a PlantData and its score into the ImageData weight. A result that
     * throws, for example one with missing species data, is skipped. With 3 results where 1
     * throws, the pager shows 2; with 0 usable results, showResults gets null.
     */
    public void convertResults(PlantetObj obj) {
        ArrayList<ImageData> datas = new ArrayList<>();
        for (PlantetObj.Result result : obj.results) {
            try {
                PlantData plantData = new PlantData();
                // The first common name is the title; the scientific name is used when there are
                // no common names.
                plantData.setTitle(result.species.commonNames.size() > 0 ? result.species.commonNames.get(0) : result.species.name);
                plantData.setSpecies(result.species.name);
                plantData.setGenus(result.species.genus);
                plantData.setFamily(result.species.family);
                plantData.setDescription(result.extract);
                plantData.setImage(result.originalimage);
                // description_2 holds the mobile page link that fetchWikiSummary stored in
                // content_urls.
                plantData.setDescription_2(result.content_urls);
                datas.add(new ImageData(result.score.floatValue(), plantData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PlantResponse plantResponse = new PlantResponse();
        plantResponse.setData(datas);
        showResults(datas.size() > 0 ? plantResponse : null);
    }

    /**
     * Runs one wiki request per result, and each request fills that Result object in place.
     * convertResults then reads the same o.results on completion. A single failed lookup sends the
     * whole stream to onError, so nothing is shown even if other lookups succeeded.
     */
    public void handleIdentifyResult(PlantetObj o) {
        Observable.just(o.results)
                .flatMap(Observable::fromIterable)
                .flatMap(this::fetchWikiSummary)
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PlantetObj.Result>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                        convertResults(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showResults(null);
                    }
                });
    }

    // Fills in the wiki summary, page link and image of one result
    private Observable<PlantetObj.Result> fetchWikiSummary(PlantetObj.Result result) throws Exception {
        // Spaces become underscores in the page title; "Rosa canina " is trimmed and becomes
        // "Rosa_canina".
        return HttpRequests.get(AppLaunchState.wikiSummaryUrl + result.species.name.trim().replace(" ", "_"))
                .build()
                .asObservable(TrendingModels.class)
                .map(new Function<TrendingModels, PlantetObj.Result>() {
                    @Override
                    public PlantetObj.Result apply(TrendingModels data) throws Throwable {
                        result.content_urls = data.contentUrls.mobile.page;
                        // Only a missing image is tolerated. A missing page link throws out of
                        // apply and fails the whole lookup chain.
                        try {
                            result.originalimage = data.originalimage.source;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result.extract = data.extractHtml;
                        return result;
                    }
                });
    }

    /**
     * Initial loading state: only the detection layout and its image are visible.
     */
    public final void showDetectState() {
        noImage.setVisibility(View.GONE);
        detectImage.setVisibility(View.VISIBLE);
        layoutDetect.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
    }

    /**
     * Marks each candidate as type 1 when the store finds its id under type 1, otherwise -1. This
     * happens before the adapter is created from imageList.
     */
    public final void setupResultPager() {
        for (ImageData data : imageList) {
            PlantData plantData = data.getPlant();
            plantData.setType(plantDb.find(plantData.getId(), 1) == null ? -1 : 1);
        }
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        pagerAdapter = new ImagePagerAdapter(imageList, itemClickListener);
        ultraViewPager.setAdapter(pagerAdapter);
        ultraViewPager.setMultiScreen(0.75f);
        ultraViewPager.setItemRatio(1.0);
        ultraViewPager.setInfiniteLoop(true);
        ultraViewPager.setMaxHeight(800);
        ultraViewPager.setItemMargin(0, 0, 0, 0);
        ultraViewPager.setAutoMeasureHeight(true);
        ultraViewPager.setPageTransformer(false, new UltraScaleTransformer());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK from request 103 or from the detail screen through to this screen's caller
        // and closes.
        if ((requestCode == 103 || requestCode == detailRequestCode) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @OnClick(R.id.img_exit)
    public void onExit() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.btn_match)
    public void onMatch() {
        ImageFileUtil.showPlantNameDialog(this, imageList.get(ultraViewPager.getCurrentItem()).getPlant(), false, new OnDataTransfer<PlantData>() {
            @Override
            public void onTransfer(PlantData data) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Two cases show the no-result layout: a null response and a response with empty data. Both
     * delete plantData from the store unless fromCollection is set.
     */
    public void showResults(PlantResponse plantResponse) {
        detectImage.setVisibility(View.GONE);
        if (plantResponse == null) {
            if (plantData != null && !fromCollection) plantDb.delete(plantData);
            ultraViewPager.setVisibility(View.GONE);
            layoutDetect.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            noImage.setVisibility(View.VISIBLE);
            return;
        } else {
            if (plantResponse.getData() != null && plantResponse.getData().size() > 0) {
                layoutDetect.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                noImage.setVisibility(View.GONE);
                // Clear imageList when reload select
                imageList.clear();
                imageList = plantResponse.getData();
                setupResultPager();
            } else {
                if (plantData != null && !fromCollection) plantDb.delete(plantData);
                ultraViewPager.setVisibility(View.GONE);
                layoutDetect.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                noImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If MyUtils.isRequestBlocked() is true, no request is sent and the no-result state is shown
     * at once. Otherwise the server id is appended to the image URL that identifyPlant sends.
     */
    public void uploadImage(File file) {
        showLoading();
        if (!MyUtils.isRequestBlocked()) {
            HttpRequest.MultipartBuilder req = HttpRequests.postMultipart("https://bs.plantnet.org/v1/image");
            req.addFile("file", file);
            ((RxHttpRequest.MultipartBuilder) req).build()
                    .asObservable(Id.class)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Id>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                            showResults(null);
                        }

                        @Override
                        public void onNext(Id id) {
                            super.onNext(id);
                            // A null id is treated like a network error.
                            if (id != null) {
                                String imageId = "https://bs.plantnet.org/v1/image/o/" + id.id;
                                identifyPlant(imageId);
                            } else {
                                hideLoading();
                                showResults(null);
                            }
                        }
                    });
        } else {
            hideLoading();
            showResults(null);
        }

    }
}
