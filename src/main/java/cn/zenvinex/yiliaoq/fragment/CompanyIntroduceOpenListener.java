package cn.zenvinex.yiliaoq.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.Company;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

/**
 * Opens CompanyIntroduceFragment for the company captured when the listener was created, not one
 * read at click time.
 */
class CompanyIntroduceOpenListener implements View.OnClickListener {
    final ExhibisionDetailFragment fragment;
    private final Company company;

    CompanyIntroduceOpenListener(ExhibisionDetailFragment fragment, Company company) {
        this.fragment = fragment;
        this.company = company;
    }

    @Override
    public void onClick(View v) {
        CompanyIntroduceFragment fragment1 = new CompanyIntroduceFragment();
        Bundle bundle1 = new Bundle();
        // Each company field goes through TextFormatUtil.format under its own key. These seven
        // keys are the arguments the new fragment receives.
        bundle1.putString("comName", TextFormatUtil.format(company.comName)); 
        bundle1.putString("comIcon", TextFormatUtil.format(company.comIcon));
        bundle1.putString("comDesc", TextFormatUtil.format(company.comDesc));
        bundle1.putString("comTel", TextFormatUtil.format(company.comTel));
        bundle1.putString("comAddr", TextFormatUtil.format(company.comAddr));
        bundle1.putString("comFax", TextFormatUtil.format(company.comFax));
        bundle1.putString("comWeb", TextFormatUtil.format(company.comWeb));

        ((NewMeetingActivity) fragment.activity).replaceFragment(fragment1, bundle1);
    }
}
