package net.jalmenix.collect.main.charge.owner.temp;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PlatePriceBean;

/**
 * Cycle picker of the temporary charge: the chosen plate price gives the cycle and the unit price,
 * and the car charge is computed anew.
 */
class CycleTypeCallback implements BizBaseActivity.ItemCallback {

    private final TemporaryActivity host;

    CycleTypeCallback(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        PlatePriceBean price = host.platePrices.get(position);
        host.cycleCode = price.getCycleType();
        host.carUnitPrice = price.getUnitPrice();
        host.cycleTypeText.setText(DictInfo.getInstance().getNameCycleArray("plateCycleType", host.platePrices)[position]);
        host.unitPriceValueText.setText(host.carUnitPrice);
        host.calculatePlateAmount();
    }
}
