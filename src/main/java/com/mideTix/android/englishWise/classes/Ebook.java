/*
 * Shows e-book sets as a horizontal row of tabs and the books of the selected set as a two-column
 * grid. onCreate wires the views and calls getCategories, which posts get_ebook_sets with the user
 * id. The reply comes back through getWebResponse to setResult, which builds one
 * EbookCategoryHandler per set and shows the first. Each set keeps its books as a raw JSON string,
 * and setData parses it into eBookList whenever a set is shown, either after loading or when a tab
 * is tapped in onEbookTabAction. Tapping a book opens its link with whatever app handles it, and
 * tapping the no-network image retries the request.
 */
package com.mideTix.android.englishWise.classes;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.adapter.EbookFragmentAdapter;
import com.mideTix.android.englishWise.adapter.EbookTabListAdapter;
import com.mideTix.android.englishWise.listeners.OnWebServiceResult;
import com.mideTix.android.englishWise.models.EbookCategoryHandler;
import com.mideTix.android.englishWise.models.EbookListHandler;
import com.mideTix.android.englishWise.network.CallAddr;
import com.mideTix.android.englishWise.network.NetworkStatus;
import com.mideTix.android.englishWise.utils.CommonUtilities;
import com.mideTix.android.englishWise.utils.Constants;
import com.mideTix.android.englishWise.utils.SharedPrefManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ebook extends AppCompatActivity implements OnWebServiceResult, View.OnClickListener, ViewPager.OnPageChangeListener, EbookTabListAdapter.OnEbookTabClickListener, EbookFragmentAdapter.OnBookListItemClickListener {

    RelativeLayout parent;
    CallAddr ebook;
    List<EbookCategoryHandler> ebookTabList;
    /**
     * Sets from the last parse. It is null until onCreate assigns it, which happens after the
     * first request has already been started.
     */
    List<EbookCategoryHandler> ebookCategoryList;
    /**
     * Books of the set most recently parsed by setData; OnBookListItemClicked indexes into it.
     */
    List<EbookListHandler> eBookList;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView no_network;
    TextView no_item_text;
    Button button;
    View ebookTabs,ebooklistview;
    RecyclerView recyclerebookTabList,recyclerbooklist;
    EbookTabListAdapter mAdapter;
    EbookFragmentAdapter listAdapter;
    /**
     * Id of the set now shown, updated after each load and on each tab tap.
     */
    String ebookTabId;
    LinearLayout.LayoutParams layoutParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);

        parent = findViewById(R.id.subcategory_class);

        Toolbar header = findViewById(R.id.common_header);
        setSupportActionBar(header);
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        header.setTitleTextColor(ContextCompat.getColor(this, R.color.title_color));

        // The back arrow is tinted white, keeping its shape and replacing its colour, and is then
        // set as the up indicator.
        Drawable upArrow =  ContextCompat.getDrawable(this,R.drawable.back_arrow);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        header.setTitle("E-Books");
        no_item_text=findViewById(R.id.no_item_text);
        no_network = findViewById(R.id.no_network);

        ebookTabs = findViewById(R.id.ebook_button_set);
        ebooklistview = findViewById(R.id.book_list);

        // Both containers hold a RecyclerView with the same id, so each list is looked up inside
        // its own container and not on the activity.
        recyclerebookTabList = ebookTabs.findViewById(R.id.recycler_view);
        recyclerbooklist = ebooklistview.findViewById(R.id.recycler_view);

        // The no-network image doubles as a retry button, and onClick handles it.
        no_network .setOnClickListener(this);


        getCategories();
        setTitle("E-Books");

        ebookCategoryList = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any loading indicator still shown if the activity closes while a request is
        // running.
        CommonUtilities.hideLoading();
    }

    public void getCategories() {
        FormBody.Builder body = new FormBody.Builder();
        body.add("action", "get_ebook_sets");
        body.add("userid", SharedPrefManager.getPrefVal(this, Constants.USER_ID));

        if (NetworkStatus.getInstance(Ebook.this).isConnectedToInternet()) {
               no_network.setVisibility(View.GONE);
            ebook = new CallAddr(Ebook.this,CommonUtilities.getDomainTwoUrl(this)+ "/app/classroom_b2b_services/mob_services_11.php/" ,
                    body, CommonUtilities.SERVICE_TYPE.EBOOK_LIST, Ebook.this);
            CommonUtilities.showLoading(this, ebook, "", false, false);
            ebook.execute();
        } else {
            // the list is still null on the first call from onCreate
            if (ebookCategoryList != null && ebookCategoryList.size() > 0){
                CommonUtilities.noNetwork(parent);
            }else {
                parent.setVisibility(View.GONE);
                no_item_text.setVisibility(View.GONE);
                no_network.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The content may have been hidden by an earlier offline attempt, so it is shown again
        // before retrying.
        parent.setVisibility(View.VISIBLE);
        getCategories();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-right exit after the default back handling.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void getWebResponse(String result, CommonUtilities.SERVICE_TYPE serType, boolean isCached) {
        CommonUtilities.hideGifLoading();
            // An empty reply shows a generic error text; isCached is not consulted here.
            if (result.isEmpty()) {
                no_item_text.setVisibility(View.VISIBLE);
                no_item_text.setText(Constants.SOMETHING_WRONG);
            } else {
                switch (serType) {
                    case EBOOK_LIST:
                        setResult(result, serType);
                        break;
                }
            }
    }

    /**
     * Parses the reply. A success value of 0 shows the server message; otherwise each entry in
     * data becomes one set with its name, id and raw ebooks_list string. Example: a data array of
     * three sets gives three tabs and shows the first set's books in the grid. An empty array
     * hides the tab row and leaves the grid as it was.
     */
    private void setResult(String result, CommonUtilities.SERVICE_TYPE serType) {
        CommonUtilities._Log(CommonUtilities.logs.e, "in setResult", "184");
        // Replaced on each call, so a retry does not append sets to the previous result.
        ebookCategoryList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("success") == 0) {
                no_item_text.setVisibility(View.VISIBLE);
                no_item_text.setText(jsonObject.getString("message"));
            } else {
                JSONArray eBookCategories = jsonObject.getJSONArray("data");
                CommonUtilities._Log(CommonUtilities.logs.e, "in setResult", eBookCategories.toString());
                for (int i = 0; i < eBookCategories.length(); i++) {
                    Log.e("inSetResult","in for loop");
                    JSONObject categoryObj = eBookCategories.getJSONObject(i);
                    EbookCategoryHandler category = new EbookCategoryHandler();
                    category.setCategory_name(categoryObj.getString("set_name"));
                    category.seteBook_list(categoryObj.getString("ebooks_list"));
                    CommonUtilities._Log(CommonUtilities.logs.e, "in setResult", category.getEbook_list());
                    CommonUtilities._Log(CommonUtilities.logs.e, "in setResult", category.getCategory_name());
                    category.setCategory_id(categoryObj.getString("set_id"));
                    ebookCategoryList.add(category);
                }
                if (ebookCategoryList.size() > 0) {
                    ebookTabs.setVisibility(View.VISIBLE);
                    // On a later load the existing adapter gets the new list. The first load
                    // creates the adapter, a horizontal layout and the click listener, and selects
                    // position 0.
                    if (mAdapter != null) {
                        mAdapter.notifyData(ebookCategoryList);
                    } else {
                        mAdapter = new EbookTabListAdapter(this,ebookCategoryList);
                        recyclerebookTabList.setAdapter(mAdapter);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                                LinearLayoutManager.HORIZONTAL, false);
                        recyclerebookTabList.setLayoutManager(mLayoutManager);
                        mAdapter.setClickListener(this);
                        mAdapter.setSelection(0);
                    }

                }else{
                    ebookTabs.setVisibility(View.GONE);
                }


                // The first set's books are shown after each load.
                if (ebookCategoryList.size() > 0) {
                    ebookTabId = ebookCategoryList.get(0).getCategory_id();
                    Log.e("tabb id",ebookTabId);
                    setData(ebookCategoryList.get(0).getEbook_list());
                }

            }
        } catch (JSONException ex) {
            // A missing key in any set aborts the whole parse. The sets added before it stay in
            // ebookCategoryList, but no tabs are built; an error report is sent and the generic
            // error text is shown.
            ex.printStackTrace();
            CommonUtilities.sendErrorReport(Ebook.this, serType, result, ex);
            no_item_text.setVisibility(View.VISIBLE);
            no_item_text.setText(Constants.SOMETHING_WRONG);
        }
    }


    /**
     * Parses one set's ebooks_list string into eBookList and shows it in the two-column grid, or
     * hides the grid when the set has no books.
     */
    private void setData(String ebook_list) {

        try {
            Log.e("setData",ebook_list);
            JSONArray eBookListJson = new JSONArray(ebook_list);
            // eBookList is replaced only after the outer array parses, so a string that is not a
            // JSON array leaves the previous list in place.
            eBookList = new ArrayList<>();

            for (int i = 0; i < eBookListJson.length(); i++) {
                JSONObject eBookObj = eBookListJson.getJSONObject(i);
                EbookListHandler eBook = new EbookListHandler();
                eBook.setBook_name(eBookObj.getString("book_name"));
                eBook.setBook_logo(eBookObj.getString("cover_img"));
                eBook.setBook_link(eBookObj.getString("book_link"));
                Log.e("ebook size",eBookList.size()+"");
                eBookList.add(eBook);
            }

            Log.e("ebook size",eBookList.size()+"");
            if (eBookList.size() > 0) {
                ebooklistview.setVisibility(View.VISIBLE);
                if(listAdapter != null) {
                    // The existing adapter is reused: its child views are cleared before it
                    // receives the new list.
                    recyclerbooklist.removeAllViews();
                    listAdapter.notifyData(eBookList);
                }else {
                    listAdapter = new EbookFragmentAdapter(this, eBookList);
                    recyclerbooklist.setAdapter(listAdapter);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(this,2);
                    recyclerbooklist.setLayoutManager(mLayoutManager);
                    listAdapter.setClickListener(this);
                }

            } else {
                ebooklistview.setVisibility(View.GONE);
            }
        } catch (JSONException ex){
            // Parse errors are only printed, and the grid keeps whatever it showed before.
            ex.printStackTrace();
        }

    }

    @Override
    public void onEbookTabAction(View view, int pos) {
        CommonUtilities._Log(CommonUtilities.logs.e,"Click","onTopicAction");
        if (pos >= 0 && ebookCategoryList != null && ebookCategoryList.size() > pos && mAdapter != null) {
            ebookTabId = ebookCategoryList.get(pos).getCategory_id();
            if (mAdapter != null) {
                mAdapter.setSelection(pos);
            }
            setData(ebookCategoryList.get(pos).getEbook_list());
            Log.e("ebooks",ebookCategoryList.get(pos).getEbook_list());
        }
    }

    @Override
    public void OnBookListItemClicked(int viewId, int bookPosition) {
        // bookPosition indexes eBookList, which holds the set most recently parsed by setData. The
        // link is sent to the system as a VIEW intent for any app that can open it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(eBookList.get(bookPosition).getBook_link())));
    }
}
