/*
 * Click handler that opens CompanyIntroduceFragment in the hosting NewMeetingActivity. It copies
 * seven fields of the Company bound at construction into a Bundle.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Bundle;
import android.view.View;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.domain.Company;
import cn.zenvinex.yiliaoq.util.TextFormatUtil;

class CompanyIntroduceOpenListener implements View.OnClickListener {
    final ExhibisionDetailFragment fragment;
    private final Company company;

    CompanyIntroduceOpenListener(ExhibisionDetailFragment fragment, Company company) {
        this.fragment = fragment;
        this.company = company;
    }

    @Override
    public void onClick(View v) {
        CompanyIntroduceFragment introduceFragment = new CompanyIntroduceFragment();
        Bundle bundle = new Bundle();
        // Each field goes through TextFormatUtil.format before it is stored, so the receiving
        // fragment gets the formatted text, not the raw Company value. The values are read from
        // the same Company on every click.
        bundle.putString("comName", TextFormatUtil.format(company.comName)); 
        bundle.putString("comIcon", TextFormatUtil.format(company.comIcon));
        bundle.putString("comDesc", TextFormatUtil.format(company.comDesc));
        bundle.putString("comTel", TextFormatUtil.format(company.comTel));
        bundle.putString("comAddr", TextFormatUtil.format(company.comAddr));
        bundle.putString("comFax", TextFormatUtil.format(company.comFax));
        bundle.putString("comWeb", TextFormatUtil.format(company.comWeb));

        ((NewMeetingActivity) fragment.activity).replaceFragment(introduceFragment, bundle);
    }
}
