package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import f.c.b;
import f.c.c_2;

public class BindCityCardActivity_ViewBinding implements Unbinder {
    public BindCityCardActivity target;

    public View sendCodeView;
    public View confirmView;

    public BindCityCardActivity_ViewBinding(final BindCityCardActivity target, View source) {
        this.target = target;

        View view;
        target.citycardAddCtv = c_2.b(source, R.id.citycard_add_ctv, "field 'citycardAddCtv'", CommTitleView.class);
        target.cardholderEtCtv = c_2.b(source, R.id.cardholderEtCtv, "field 'cardholderEtCtv'", MyAutoCompleteTextView.class);
        target.personIdEtCtv = c_2.b(source, R.id.person_idEtCtv, "field 'personIdEtCtv'", MyAutoCompleteTextView.class);
        target.cityCardEtCtv = c_2.b(source, R.id.cityCardEtCtv, "field 'cityCardEtCtv'", MyAutoCompleteTextView.class);
        target.telEdt = c_2.b(source, R.id.bind_card_tel_edt, "", MyAutoCompleteTextView.class);
        target.codeEdt = c_2.b(source, R.id.bind_card_code_edt, "field 'codeEdt'", MyAutoCompleteTextView.class);
        view = c_2.a(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
        target.sendCodeTv = c_2.a(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        view = c_2.a(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
        target.confirmBt = c_2.a(view, R.id.confirmBt, "field 'confirmBt'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void a() {
        BindCityCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.citycardAddCtv = null;
        target.cardholderEtCtv = null;
        target.personIdEtCtv = null;
        target.cityCardEtCtv = null;
        target.telEdt = null;
        target.codeEdt = null;
        target.sendCodeTv = null;
        target.confirmBt = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
