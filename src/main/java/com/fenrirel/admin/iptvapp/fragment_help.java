/*
 * Builds a plain list of document titles from string resources and turns each tap into a
 * DocumentActivity launch. The list position, shifted to start at 1, picks the document. The
 * arguments stored by newInstance are never read back by this class.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrirel.admin.iptvapp.Util.BaseFragment;

/**
 * List of the five documents. Entry n (from 1) opens DocumentActivity with the int extra
 * "Document" set to n.
 */
public class fragment_help extends BaseFragment {

    public static fragment_help newInstance(int page, String title) {
        fragment_help fragmentFirst = new fragment_help();
        Bundle args = new Bundle();
        // Same keys as the other pager pages; nothing in this class reads them.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        ListView listView = view.findViewById(R.id.help_list);
        // Same order as the cases in DocumentActivity.
        String[] documents = {getString(R.string.campaignandpromotion), getString(R.string.qustion),
                getString(R.string.help), getString(R.string.conditionservice), getString(R.string.conditionadvisor)};
        // simple_list_item_1 shows each string in a single text view.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, documents));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), DocumentActivity.class);
                // Position starts at 0, so the first entry sends 1; reordering the array changes
                // which document each entry opens.
                intent.putExtra("Document", position + 1);
                startActivity(intent);
            }
        });
        return view;
    }
}
