/*
 * Shows one package's details and lets the customer buy it. A caller passes the package in through
 * the static setData, which stores it in mPackage, fills the static view fields captured in
 * onCreateView, and loads the package's categories into the recycler. Tapping "more" on a category
 * fetches that category's channels into the grid and flips the ViewSwitcher to it. The buy button
 * runs buyPackage: a checkPoint call, then on code "200" a confirm dialog whose confirm sends the
 * signed purchase; any other code offers the payment page instead. setData relies on the views set
 * in onCreateView, so the view must exist before it is called.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.CustomClickListener.OnCustomClickListener;
import com.fenrirel.admin.iptvapp.Customization.CustomDialog;
import com.fenrirel.admin.iptvapp.Customization.CustomDialogInterface;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.ContentResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.ContentTask;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.Signature;
import com.fenrirel.admin.iptvapp.Util.TimeStamp;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_customer_package extends Fragment implements OnCustomClickListener{


    public int page;
    public String title;
    /**
     * The package currently on screen, shared by every instance because it is static. It is read
     * by the buy button, buyPackage, the clickMore callback and the payment hand-off.
     */
    public static com.fenrirel.admin.iptvapp.Model.Package mPackage;
    /**
     * These view fields are static so the static setData can reach them. Each onCreateView call
     * overwrites them with the newest inflated views.
     */
    public static GridView gdContent;
    public static RecyclerView mRecyclerView;
    private PackageGridViewAdapter packageGridViewAdapter;
    public static CategoryDataAdapter categoryDataAdapter;
    public static gridViewAdapter gridViewAdapter;
    public AdapterCustomPackage adapterCustomPackage;
    protected ArrayList<com.fenrirel.admin.iptvapp.Model.Package> packages = new ArrayList<>();
    private static final String TAG = "CustomPackage";
    private static final int SPAN_COUNT = 2;
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RadioButton mLinearLayoutRadioButton;
    protected RadioButton mGridLayoutRadioButton;
    protected fragment_customer_package.LayoutManagerType mCurrentLayoutManagerType;
    public static ImageView imgPackages;
    public static ViewSwitcher switcher;
    public static ImageView imgPrice;
    public static TextView titleContent;
    public static TextView txtBath;
    public static Button btnPackage;
    public CustomDialog dialogCheckPoint;
    public CustomDialog dialogError;
    public CustomDialog dialogSuccess;


    /**
     * Stores page under "someInt" and title under "someTitle" in the fragment arguments.
     */
    public static fragment_customer_package newInstance(int page, String title) {
        fragment_customer_package fragmentFirst = new fragment_customer_package();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_package, container, false);
        // Tags the root view with TAG so it can be found by tag.
        view.setTag(TAG);
        titleContent = view.findViewById(R.id.title_content);
        imgPackages = view.findViewById(R.id.img_package);
        // The price is shown as an image: setData loads the package icon into this view.
        imgPrice = view.findViewById(R.id.txt_price);
        txtBath = view.findViewById(R.id.txtbath);
        switcher = view.findViewById(R.id.view_switch);
        ArrayList<com.fenrirel.admin.iptvapp.Model.Package> packages = new ArrayList<com.fenrirel.admin.iptvapp.Model.Package>();
        gdContent = view.findViewById(R.id.gd_content);
        // The column count is read from the integer resource R.integer.row, so it can be set per
        // configuration.
        gdContent.setNumColumns(getResources().getInteger(R.integer.row));

        mRecyclerView = view.findViewById(R.id.rv_content);
        btnPackage = view.findViewById(R.id.btn_package);

        // Purchases start only from this button, and only for a package whose price is not "0".
        btnPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A price of "0" marks the customer's current package, which can't be bought
                if (!mPackage.getPrice().equalsIgnoreCase("0"))
                buyPackage();
            }
        });

        return view;
    }

    /**
     * Runs the purchase as two server calls. checkPoint decides which dialog to show, and only the
     * confirm button of the checkpoint dialog sends buyPackage. The username comes from the
     * "customer" preferences and is "" when none is stored.
     */
    public void buyPackage() {

        String username = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE).getString("username","");
        // This timestamp only feeds the log lines below. The actual purchase builds a new one in
        // onConfirm.
        final String timeStamp = TimeStamp.getTimeStamp();

        Log.d(TAG,"Check Username =[" + username + "]");
        Log.d(TAG,"Check packageCode =[" + mPackage.getCode() + "]");
        Log.d(TAG,"Check packageName =[" + mPackage.getName()+ "]");
        Log.d(TAG,"Check TimeStamp =[" + timeStamp+ "]");
        Log.d(TAG,"Check dayCount =[" + mPackage.getDays()+ "]");
        Log.d(TAG,"Check costAmount =[" + mPackage.getPrice()+ "]");
        Log.d(TAG,"Check Signature =[" + Signature.getBuySignature(
                username,
                mPackage.getCode(),
                mPackage.getName(),
                mPackage.getDays(),
                mPackage.getPrice(),
                timeStamp)
                + "]");
        // Asks the server about this user and package id. A "200" code leads to the confirm dialog
        // showing the returned balance; any other code leads to the error dialog.
        final Call<JsonArrayFromApi> callCheckPoint = new NexRetrofitService().NexApiService().checkPoint(username ,mPackage.getId());
        callCheckPoint.enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    dialogCheckPoint = new CustomDialog(getActivity(), CustomDialog.TypeDialog.checkPoint, new CustomDialogInterface() {
                        @Override
                        public void onCancel() {
                            dialogCheckPoint.dismiss();
                        }
                        @Override
                        public void onConfirm() {
                            // Username and timestamp are read again at confirm time, so the signed
                            // timestamp reflects when the request is sent rather than when the
                            // dialog opened.
                            final String username = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE).getString("username","");
                            final String timeStamp = TimeStamp.getTimeStamp();

                            // The signature is computed from exactly the same six values, in the
                            // same order, as the request fields, so the two stay consistent. If
                            // any field passed here changes, the signature arguments must change
                            // with it.
                            Call<JsonArrayFromApi> callBuy = new NexRetrofitService().NexApiService().buyPackage(
                                    username,
                                    mPackage.getCode(),
                                    mPackage.getName(),
                                    mPackage.getDays(),
                                    mPackage.getPrice(),
                                    timeStamp,
                                    Signature.getBuySignature(
                                            username,
                                            mPackage.getCode(),
                                            mPackage.getName(),
                                            mPackage.getDays(),
                                            mPackage.getPrice(),
                                            timeStamp));
                                    callBuy.enqueue(new retrofit2.Callback<JsonArrayFromApi>() {
                                        @Override
                                        public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                                            if (response.body().getCode().equalsIgnoreCase("200")) {
                                            dialogSuccess = new CustomDialog(getActivity(), CustomDialog.TypeDialog.BuySuccess, new CustomDialogInterface() {
                                                @Override
                                                public void onCancel() {
                                                    dialogSuccess.dismiss();
                                                }

                                                @Override
                                                public void onConfirm() {

                                                }
                                            });
                                            // Closes the checkpoint dialog before the success
                                            // dialog appears, so only one is on screen.
                                            dialogCheckPoint.dismiss();
                                            // Fills the success dialog from the purchase response
                                            // before it is shown.
                                            dialogSuccess.setBuySuccess(response.body());
                                            dialogSuccess.show();
                                        }
                                    }

                                        @Override
                                        public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {

                                            Log.d(TAG,t.getMessage());
                                        }
                                    });
                        }
                    });
                    // Shows the balance returned by checkPoint in the confirm dialog.
                    dialogCheckPoint.highlightText(response.body().getBalance());
                    dialogCheckPoint.show();
                }else{
                    dialogError = new CustomDialog(getActivity(), CustomDialog.TypeDialog.BuyError, new CustomDialogInterface() {
                        @Override
                        public void onCancel() {
                            dialogError.dismiss();
                        }
                        @Override
                        public void onConfirm() {
                            dialogError.dismiss();
                            // Jumps the pager to page 8 without animation and hands the current
                            // package to fragment_payment_channel through its static formPackage.
                            MainActivity.vpPager.setCurrentItem(8,false);
                            fragment_payment_channel.formPackage = mPackage;
                        }
                    });
                    dialogError.show();
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                Log.d(TAG,t.getMessage());
            }
        });

    }

    /**
     * Left empty. Channel taps in the grid go to the anonymous listener passed to gridViewAdapter
     * in setData.
     */
    @Override
    public void OnCustomClick(View view, int position, String name, String image, String price, String path) {

    }

    /**
     * Shows pack in the shared views and starts loading its categories. It is static and needs
     * onCreateView to have run, because it dereferences btnPackage, txtBath, the image views and
     * the switcher directly.
     */
    public static void setData(final com.fenrirel.admin.iptvapp.Model.Package pack, final Context context){
        mPackage = new com.fenrirel.admin.iptvapp.Model.Package();
        mPackage = pack;


        // A non-zero price gets the buy drawable with no text, and the currency label is shown. A
        // price of "0" gets the c_edit drawable with a fixed label, and the currency label is
        // hidden.
        if (!pack.getPrice().equalsIgnoreCase("0")) {
            btnPackage.setVisibility(View.VISIBLE);
            btnPackage.setBackground(ContextCompat.getDrawable(context, R.drawable.button_buy));
            btnPackage.setText("");
            txtBath.setVisibility(View.VISIBLE);
        }else{
            txtBath.setVisibility(View.GONE);
            btnPackage.setBackground(ContextCompat.getDrawable(context, R.drawable.c_edit));
            btnPackage.setText("แพ็คเกจปัจจุบันของคุณ");
        }

        // The banner image goes into imgPackages and the icon into imgPrice.
        Glide.with(context).load(pack.getBanner()).into(imgPackages);

        Log.d(TAG,"Icon price = [" + pack.getIcon() + "]");
        Glide.with(context).load(pack.getIcon()).into(imgPrice);
        // The category title stays hidden until a category's channels are opened.
        titleContent.setVisibility(View.GONE);

        // The switcher holds the category list and the channel grid. If the grid is showing, it
        // steps back, so each newly set package starts on the list.
        if (switcher.getCurrentView().getId() == gdContent.getId()) {
            switcher.showPrevious();
        }
        // Fetches the categories for this package id. processFinish receives them and builds the
        // recycler adapter, and nothing appears until execute finishes.
        ContentTask contentTask = new ContentTask(context , pack.getId(), ContentTask.TypeApi.packageById, new ContentResponse() {
            @Override
            public void processFinish(final ArrayList<Category> output) {

                categoryDataAdapter = new CategoryDataAdapter(output, CategoryDataAdapter.TypeContent.channelInPackage , context, new CategoryDataAdapter.onClickMore() {
                    @Override
                    public void clickMore(String category , String title) {
                        titleContent.setText(title);
                        titleContent.setVisibility(View.VISIBLE);

                        // Uses the static mPackage at click time, so the channels shown belong to
                        // whichever package was set last.
                        Call<JsonArrayFromApi> callChannelInPackage = new NexRetrofitService().NexApiService().getDigitalTvByPackage(mPackage.getId() , category);
                        callChannelInPackage.enqueue(new Callback<JsonArrayFromApi>() {
                            @Override
                            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {

                                // Only a non-null body with code "200" fills the grid and flips to
                                // it. Otherwise the list stays on screen with the title already
                                // shown.
                                if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                                    final JsonArrayFromApi jsonArrayFromApi = response.body();
                                    gridViewAdapter = new gridViewAdapter(context , new OnCustomClickListener() {
                                        @Override
                                        public void OnCustomClick(View view, int position, String name, String image, String price, String path) {
                                            Log.d(TAG," check URL image[" + image + "]");
                                            // Playing a channel passes its path, image, name and
                                            // price to MyApplication.play.
                                            new MyApplication().play(context ,path, image, name, price);
                                        }
                                    }, jsonArrayFromApi.getChannels(), "header" );
                                    gdContent.setAdapter(gridViewAdapter);
                                    // Moves from the list to the grid. For example: the list is
                                    // showing, the user taps "more", and this switches to the
                                    // grid; the next setData call then steps back to the list.
                                    switcher.showNext();
                                        }
                            }

                            @Override
                            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {

                            }
                        });
                    }
                });

                // A vertical linear layout manager is set each time categories arrive, replacing
                // the previous one.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setHasFixedSize(true);

                mRecyclerView.setAdapter(categoryDataAdapter);
            }
        });
        contentTask.execute();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The enum is Serializable, so the current layout type can be stored under
        // KEY_LAYOUT_MANAGER.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }

    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
}
