/*
 * Callback handed the equipment bean the user switches to.
 */
package app.avatar.listener;

import co.evterix.avatar.bean.AvatarEqptBean;

public interface EquipmentListener {
    /**
     * 更换装备
     * @param bean 新装备数据bean
     */
    void onEquipmentSelected(AvatarEqptBean bean);
}
