/*
 * Shows one plant's detail screen, built from a PlantData that arrives as JSON in the "plant_data"
 * intent extra, and lets the user mark it as a favorite or copy it into a care record. onInitView
 * parses the extra, asks PlantDataStore whether a type-1 record with the same id exists to set the
 * favorite state, and picks which button to show from the "from_care" flag. It then fills the text
 * views, using two static HTML builders for the care entries and the taxonomy sections. addCare
 * stores a type-2 copy and opens PlantCareDetailActivity; when that screen reports RESULT_OK, this
 * one passes RESULT_OK on and closes.
 */
package com.app.ui.main.plantDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.data.models.InfoDescription;
import com.app.data.models.PlantData;
import com.app.ui.base.BaseActivity;
import com.app.ui.main.planCareDetail.PlantCareDetailActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.gson.Gson;

import java.util.Date;

import unnamed.DialogFactory;
import unnamed.PlantDataStore;

public class PlantDetailActivity extends BaseActivity {

    @BindView(R.id.img_favorite)
    public ImageView imgFavorite;
    @BindView(R.id.img_background)
    public ImageView imgBackground;
    @BindView(R.id.tv_all_info)
    public TextView tvAllInfo;
    @BindView(R.id.tv_care_info)
    public TextView tvCareInfo;
    @BindView(R.id.tv_family)
    public TextView tvFamily;
    @BindView(R.id.tv_genus)
    public TextView tvGenus;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.tv_species)
    public Button tvSpecies;
    @BindView(R.id.tv_wiki)
    public TextView tvWiki;
    @BindView(R.id.tv_add_care)
    public Button tvAddCare;

    /**
     * Starts as an empty PlantData, and keeps that value when parsing the intent extra throws.
     */
    public PlantData plantData = new PlantData();

    /**
     * Opened in onInitView; the favorite toggle and addCare write through this same store.
     */
    public PlantDataStore database;
    /**
     * Mirrors whether a type-1 record exists for this plant; selectFavorite flips it and swaps the
     * icon to match.
     */
    public boolean isFavorite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        database = new PlantDataStore(this);
        // Any parse failure is swallowed, so the screen continues with the default PlantData.
        try {
            plantData = new Gson().fromJson(getIntent().getStringExtra("plant_data"),
                    PlantData.class);
        }catch (Exception ignore){}
        // This flag only hides the icon; the favorite state below is still looked up and set.
        boolean noFavorite = getIntent().getBooleanExtra("no_favorite",false);
        // A screen opened from the care flow offers the add-care button instead of the species
        // button; the two are never visible together.
        if (getIntent().getBooleanExtra("from_care",false)){
            tvSpecies.setVisibility(View.GONE);
            tvAddCare.setVisibility(View.VISIBLE);
        } else {
            tvSpecies.setVisibility(View.VISIBLE);
            tvAddCare.setVisibility(View.GONE);
        }
        // Type 1 marks a stored favorite and -1 means none, found by this plant's id with type 1.
        plantData.setType(database.find(plantData.getId(), 1) == null ? -1 : 1);
        isFavorite = plantData.getType() == 1;
        imgFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_nofavorite);
        if(noFavorite) imgFavorite.setVisibility(View.GONE);
        if (plantData != null) {
            MyUtils.loadImage(plantData.getImage(), imgBackground);
            // Keeps the text before the first "(": "Rose (Rosa)" shows as "Rose ", and a title
            // with no parenthesis shows whole.
            tvName.setText(plantData.getTitle().split("\\(")[0]);
            // An empty species falls back to the same title prefix that the name uses.
            tvSpecies.setText(plantData.getSpecies().equals("") ?
                    plantData.getTitle().split("\\(")[0] : plantData.getSpecies());
            tvGenus.setText(plantData.getGenus());
            tvFamily.setText(plantData.getFamily());
            tvOrder.setText(plantData.getOrder());
            tvWiki.setText(plantData.getDescription_2());
            tvCareInfo.setText(buildCareInfoHtml(plantData));
            tvAllInfo.setText(buildAllInfoHtml(plantData));
        }
    }

    /**
     * Each care entry becomes an h5 heading with its key, a paragraph with its value and a break,
     * in list order; an empty list gives empty text. Being static, it needs no activity instance.
     */
    public static Spanned buildCareInfoHtml(PlantData data){
        StringBuilder careInfoHtml = new StringBuilder();
        for(InfoDescription item:data.getPlant_care_infos()){
            careInfoHtml.append("<h5>")
                    .append(item.getKey_name())
                    .append("</h5>")
                    .append("<p>")
                    .append(item.getValue())
                    .append("</p>")
                    .append("<br>");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Escaped angle brackets are turned back into real ones across the whole string, so
            // "&lt;b&gt;Water&lt;/b&gt;" inside a value renders as bold "Water". API 24 and up use
            // the compact mode; older releases use the one-argument form.
            return Html.fromHtml(careInfoHtml.toString().replace("&lt;","<").replace("&gt;",">"), Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(careInfoHtml.toString().replace("&lt;","<").replace("&gt;",">"));
        }
    }

    /**
     * Appends an h4 heading and paragraph for each field in this fixed order, skipping a field
     * entirely, heading included, when it is null or empty; if every field is empty the result is
     * empty text.
     */
    public static Spanned buildAllInfoHtml(PlantData data){
        StringBuilder allInfoHtml = new StringBuilder();
        allInfoHtml.append((data.getDescription() == null || data.getDescription().equals(""))?"":"<h4>Description</h4><p>" + data.getDescription() + "</p><br>");
        allInfoHtml.append((data.getHabitat() == null || data.getHabitat().equals(""))?"":"<h4>Habitat</h4><p>" + data.getHabitat() + "</p><br>");
        allInfoHtml.append((data.getKingdom() == null || data.getKingdom().equals(""))?"":"<h4>Kingdom</h4><p>" + data.getKingdom() + "</p><br>");
        allInfoHtml.append((data.getSubkingdom() == null || data.getSubkingdom().equals(""))?"":"<h4>Subkingdom</h4><p>" + data.getSubkingdom() + "</p><br>");
        allInfoHtml.append((data.getSuperdivision() == null || data.getSuperdivision().equals(""))?"":"<h4>Superdivision</h4><p>" + data.getSuperdivision() + "</p><br>");
        allInfoHtml.append((data.getDivision() == null || data.getDivision().equals(""))?"":"<h4>Division</h4><p>" + data.getDivision() + "</p><br>");
        allInfoHtml.append((data.getClassPlant() == null || data.getClassPlant().equals(""))?"":"<h4>Class</h4><p>" + data.getClassPlant() + "</p><br>");
        allInfoHtml.append((data.getSubclass() == null || data.getSubclass().equals(""))?"":"<h4>Subclass</h4><p>" + data.getSubclass() + "</p><br>");
        allInfoHtml.append((data.getDuration() == null || data.getDuration().equals(""))?"":"<h4>Duration</h4><p>" + data.getDuration() + "</p><br>");
        allInfoHtml.append((data.getMeaning() == null || data.getMeaning().equals(""))?"":"<h4>Meaning</h4><p>" + data.getMeaning() + "</p><br>");
        allInfoHtml.append((data.getCultivation() == null || data.getCultivation().equals(""))?"":"<h4>Cultivation</h4><p>" + data.getCultivation() + "</p><br>");
        allInfoHtml.append((data.getWit_and_wisdon() == null || data.getWit_and_wisdon().equals(""))?"":"<h4>Wit & wisdon</h4><p>" + data.getWit_and_wisdon() + "</p><br>");
        allInfoHtml.append((data.getUses() == null || data.getUses().equals(""))?"":"<h4>Uses</h4><p>" + data.getUses() + "</p><br>");
        // Same bracket unescaping and version split as the care builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(allInfoHtml.toString().replace("&lt;","<").replace("&gt;",">"), Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(allInfoHtml.toString().replace("&lt;","<").replace("&gt;",">"));
        }
    }

    @OnClick(R.id.tv_add_care)
    public void addCare(){
        // Type 2 marks a care copy, and its id is the current time in milliseconds as a decimal
        // string. Both change the in-memory plantData, so a later favorite toggle on this screen
        // uses the new id.
        plantData.setType(2);
        plantData.setId(new Date().getTime() + "");
        database.insert(plantData);
        // Request code 10 is the one onActivityResult checks for.
        startActivityForResult(new Intent(this,PlantCareDetailActivity.class)
                .putExtra("plant_data", new Gson().toJson(plantData)),10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a cancel, leaves this screen open.
        if (requestCode == 10 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.img_exit)
    public void onExit() {
        finish();
    }


    @OnClick(R.id.img_favorite)
    public void selectFavorite() {

        // Adding a favorite happens at once; only removing one asks for confirmation.
        if (!isFavorite) {
            isFavorite = true;
            imgFavorite.setImageResource(R.drawable.ic_favorite);

            if (plantData != null) {
                plantData.setType(1);
                database.insert(plantData);
            }
        } else {
            // Only the positive button clears the favorite and deletes the stored record; any
            // button closes the dialog.
            DialogFactory.createDialog(this, ""+getString(R.string.delete_title_fav), null,
                    "" + getString(com.google.android.utils.R.string.abc_delete),
                    "" + getString(android.R.string.cancel),
                    null, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            isFavorite = false;
                            imgFavorite.setImageResource(R.drawable.ic_nofavorite);
                            if (plantData != null) {
                                database.delete(plantData);
                            }
                        }
                        dialog.dismiss();
                    }).show();
        }
    }
}
