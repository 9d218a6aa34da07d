/*
 * Sets up the home screen's two lists. onCreate reads the default display's pixel size into width
 * and height and installs a default font through CalligraphyConfig. onCreateView then inflates the
 * layout and gives the menu list a vertical LinearLayoutManager with a bounce-on-overscroll
 * effect. It also sets the main list's layout through setRecyclerViewLayoutManager, attaches
 * ListMainAdapter (fed the img drawables) and MenuMainAdapter, and takes the banner list from
 * splash.myApplication. The current layout type is kept in mCurrentLayoutManagerType, and
 * onSaveInstanceState writes it out.
 */
package com.fenrirel.admin.iptvapp;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fenrirel.admin.iptvapp.Model.Banner;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class fragment_home extends BaseFragment {
    /**
     * Set as the root view's tag in onCreateView, so the inflated view carries this tag.
     */
    private static final String TAG = "RecyclerViewFragment";
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    /**
     * Column count, used only when the grid layout type is chosen.
     */
    private static final int SPAN_COUNT = 2;
    private static final int DATASET_COUNT = 60;
    public RxNetworkCutomize rxNetworkCutomize;
    public int width, height;
    public String title;
    /**
     * Six home tiles, handed to ListMainAdapter in this order.
     */
    int[] img = {R.drawable.mainpage_live_tv, R.drawable.mainpage_pay_tv, R.drawable.mainpage_myspace,
            R.drawable.mainpage_karaoke, R.drawable.mainpage_radio, R.drawable.mainpage_promotion};
    protected RadioButton mLinearLayoutRadioButton;
    protected RadioButton mGridLayoutRadioButton;
    protected RecyclerView mRecyclerView;
    protected RecyclerView menuRv;
    protected CategoryDataAdapter categoryDataAdapter;
    protected ArrayList<Category> categories = new ArrayList<>();
    protected RecyclerView.LayoutManager mLayoutManager;
    protected String[] mDataset;
    protected LayoutManagerType mCurrentLayoutManagerType;
    ArrayList<Banner> banners;
    private CarouselView carouselView;
    private ListMainAdapter listMainAdapter;
    private MenuMainAdapter menuMainAdapter;

    public static fragment_home newInstance(int x, int y) {
        fragment_home myFragment = new fragment_home();

        Bundle args = new Bundle();
        args.putInt("someX", x);
        args.putInt("someY", y);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ///////////// get width height from screen ///////////////////////
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // This runs in onCreate, before onCreateView, so width and height hold the display size in
        // pixels by the time the views are built. getActivity() must be non-null at this point.
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;


        ////////////////////// com fontPath Default /////////////////////
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        rootView.setTag(TAG);

        ///////////// Initail RecyclerViews ///////////////////////////////
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        menuRv = rootView.findViewById(R.id.menu_home);
        ///////////////////////////-menu_home-///////////////////////////
        menuRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The bounce decorator wraps menuRv through RecyclerViewOverScrollDecorAdapter; the local
        // reference is not read again.
        VerticalOverScrollBounceEffectDecorator verticalOverScrollBounceEffectDecoratorMenu = new VerticalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(menuRv));

        /////////////////////// Tell the layout manager to manage the recyclerView ////////////////////////
        mLayoutManager = new LinearLayoutManager(getActivity());
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        // setRecyclerViewLayoutManager builds its own LinearLayoutManager and overwrites
        // mLayoutManager, so the manager created just above is replaced. mRecyclerView must
        // already be found, since the method reads it first.
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);

        ////////////////////////// Set Adapter to each recyclerView //////////////////////////////
        listMainAdapter = new ListMainAdapter(getActivity(), img);
        menuMainAdapter = new MenuMainAdapter(getActivity());

        mRecyclerView.setAdapter(listMainAdapter);
        menuRv.setAdapter(menuMainAdapter);

        int wi = width;
        int hi = height;

        /*
        .......Init Banner ArrayList....
         */
        banners = new ArrayList<>();
        // banners is reassigned to whatever getBannerArrayList returns, so the empty list from the
        // line before is discarded.
        banners = splash.myApplication.getBannerArrayList();

        return rootView;
    }


    public void initData() {
        if (rxNetworkCutomize.isIsConnectedToInternet()) {

        }


    }

    /**
     * Switches mRecyclerView between list and grid while keeping the view near where it was. It
     * reads the first fully visible item from the old manager, builds a new manager for the
     * requested type and scrolls to that item. The cast to LinearLayoutManager also holds for a
     * grid, since GridLayoutManager extends it. Example: a grid whose first fully visible item is
     * 6, switched to LINEAR_LAYOUT_MANAGER, opens the list at item 6.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        // Stays 0 when no manager was set yet, so the list starts at the top.
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (mRecyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            // Unreachable with the two enum values; it falls back to linear so that mLayoutManager
            // is never left unset.
            default:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(scrollPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save currently selected layout manager.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

}
