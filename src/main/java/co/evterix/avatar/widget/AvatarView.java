/*
 * Draws an avatar as stacked image views for body, shoes, trousers, clothes and pet, plus a new
 * badge, all bound through ButterKnife. Each slot keeps a current bean, which is the equipment
 * handed in from outside, and a selected bean, which is what setSelectEqpt last rendered. The type
 * codes are 3 for shoes, 1 for clothes, 2 for trousers and 5 for pet. setCurrentEqptList fills the
 * current slots and renders them, falling back to gender-based default drawables or an empty
 * image; hasPendingChanges compares current with selected. The ImageReadyListener is called once
 * both clothes and trousers have finished loading or have fallen back to their defaults.
 */
package co.evterix.avatar.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.avatar.R;
import co.evterix.avatar.R2;
import co.evterix.avatar.bean.AvatarEqptBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.data.MessageManager;

import java.util.List;

public class AvatarView extends FrameLayout {
    /**
     * 身体
     */
    @BindView(R2.id.iv_avatar_body)
    public ImageView iv_avatar_body;

    /**
     * 跑鞋 shoe
     */
    @BindView(R2.id.iv_avatar_shoe)
    public ImageView iv_avatar_shoe;

    /**
     * 汝内 trousers
     */
    @BindView(R2.id.iv_avatar_trousers)
    public ImageView iv_avatar_trousers;

    /**
     * 偷偶贼 clothes
     */
    @BindView(R2.id.iv_avatar_clothes)
    public ImageView iv_avatar_clothes;

    /**
     * 是否显示换装new
     */
    @BindView(R2.id.iv_avatar_new)
    public ImageView iv_avatar_new;

    /**
     * 宠物
     */
    @BindView(R2.id.iv_avatar_pet)
    public ImageView iv_avatar_pet;

    /**
     * 当前装备
     */
    public AvatarEqptBean currentShoes;
    /**
     * Each current field holds the bean set for its slot by setCurrentEqptList or setCurrentShoes;
     * null means the slot shows its default or empty image.
     */
    public AvatarEqptBean currentClothes;
    public AvatarEqptBean currentTrousers;
    public AvatarEqptBean currentPets;

    /**
     * 已选装备
     */
    public AvatarEqptBean selectedShoes;
    /**
     * Each selected field records what setSelectEqpt last drew in that slot. setSelectEqpt
     * compares against it to skip reloading, and hasPendingChanges compares it with the current
     * field.
     */
    public AvatarEqptBean selectedClothes;
    public AvatarEqptBean selectedTrousers;
    public AvatarEqptBean selectedPets;

    /**
     * 默认装备
     */
    public int defaultClothesRes;
    /**
     * These fallback drawables are set by loadDefaultAvatar and used whenever the clothes or
     * trousers slot has no current bean.
     */
    public int defaultTrousersRes;

    /**
     * 图片加载完毕的监听器
     */
    public ImageReadyListener imageReadyListener;
    /**
     * Both flags are reset to false by setCurrentEqptList. Each becomes true when its Glide
     * request finishes, whether it succeeds or fails, or when its slot uses the default drawable;
     * notifyImageReady needs both.
     */
    public boolean clothesLoaded;
    public boolean trousersLoaded;

    public AvatarView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Binding must run after inflation and before loadDefaultAvatar, which writes to the bound
     * image views.
     */
    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_avatar, this);
        ButterKnife.bind(this);

        loadDefaultAvatar();
    }

    /**
     * 设置是否显示换装new
     */
    public void setNewVisible(boolean visible) {
        iv_avatar_new.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Badge visibility follows MessageManager.hasNewMessage for the code passed here.
     */
    public void refreshNewBadge(){
        if (MessageManager.getInstance().hasNewMessage(1314)) {
            iv_avatar_new.setVisibility(VISIBLE);
        } else {
            iv_avatar_new.setVisibility(GONE);
        }
    }

    /**
     * 还原装备数据
     */
    public final void resetEqpts() {
        // Only the bean fields are cleared; the image views keep whatever they show until
        // something redraws them.
        this.currentShoes = null;
        this.currentClothes = null;
        this.currentTrousers = null;
        this.currentPets = null;

        this.selectedShoes = null;
        this.selectedClothes = null;
        this.selectedTrousers = null;
        this.selectedPets = null;
    }

    /**
     * 刷新装备展示，需要将当前装备设置到已选装备中
     */
    public void refreshEqpts() {
        // A slot is redrawn only when nothing is selected or its current bean differs by id from
        // the selected one. With no current bean, the slot returns to its default image (clothes,
        // trousers) or an empty image (shoes, pet).
        if (null != currentClothes && (null == selectedClothes || currentClothes.getId() != selectedClothes.getId())) {
            setSelectEqpt(currentClothes);
        } else if (currentClothes == null) {
            // 无装备设置空
            Glide.with(AvatarView.this).clear(iv_avatar_clothes);
            selectedClothes = null;
            iv_avatar_clothes.setImageResource(defaultClothesRes);
        }
        if (null != currentTrousers && (null == selectedTrousers || currentTrousers.getId() != selectedTrousers.getId())) {
            setSelectEqpt(currentTrousers);
        } else if (currentTrousers == null) {
            // 无装备设置空
            iv_avatar_trousers.setImageResource(defaultTrousersRes);
        }
        if (null != currentShoes && (null == selectedShoes || currentShoes.getId() != selectedShoes.getId())) {
            setSelectEqpt(currentShoes);
        } else if (currentShoes == null) {
            // 无装备设置空
            iv_avatar_shoe.setImageResource(0);
        }
        if (null != currentPets && (null == selectedPets || currentPets.getId() != selectedPets.getId())) {
            setSelectEqpt(currentPets);
        } else if (currentPets == null) {
            // 无装备设置空
            iv_avatar_pet.setImageResource(0);
        }
    }

    /**
     * 加载默认头像
     */
    public void loadDefaultAvatar() {
        // Clears all beans first, so after construction current and selected are all null and
        // hasPendingChanges returns false.
        resetEqpts();

        int gender = UserManager.getUserInfo().getGender();

        setGender(gender);

        // Gender 2 uses the female drawables; any other value, including 0, uses the male ones.
        if (gender != 2) {
            iv_avatar_clothes.setImageResource(R.drawable.avatar_male_clothes_common);
            iv_avatar_trousers.setImageResource(R.drawable.avatar_male_trousers_common);
            iv_avatar_shoe.setImageResource(0);
            iv_avatar_pet.setImageResource(0);

            this.defaultClothesRes = R.drawable.avatar_male_clothes_common;
            this.defaultTrousersRes = R.drawable.avatar_male_trousers_common;
        } else {
            iv_avatar_clothes.setImageResource(R.drawable.avatar_female_clothes_common);
            iv_avatar_trousers.setImageResource(R.drawable.avatar_female_trousers_common);
            iv_avatar_shoe.setImageResource(0);
            iv_avatar_pet.setImageResource(0);

            this.defaultClothesRes = R.drawable.avatar_female_clothes_common;
            this.defaultTrousersRes = R.drawable.avatar_female_trousers_common;
        }
    }

    public AvatarEqptBean getCurrentClothes() {
        return currentClothes;
    }

    public AvatarEqptBean getCurrentPets() {
        return currentPets;
    }

    public AvatarEqptBean getCurrentShoes() {
        return currentShoes;
    }

    public AvatarEqptBean getCurrentTrousers() {
        return currentTrousers;
    }

    public AvatarEqptBean getSelectClothes() {
        return selectedClothes;
    }

    public AvatarEqptBean getSelectPets() {
        return selectedPets;
    }

    public AvatarEqptBean getSelectShoes() {
        return selectedShoes;
    }

    public AvatarEqptBean getSelectTrousers() {
        return selectedTrousers;
    }

    public void setCurrentEqptList(List<AvatarEqptBean> eqpts) {
        // The selected beans are cleared too, so setSelectEqpt below reloads every slot instead of
        // skipping unchanged ones.
        resetEqpts();
        clothesLoaded = false;
        trousersLoaded = false;

        // 换装
        if (eqpts != null && eqpts.size() > 0) {
            for (AvatarEqptBean eqpt : eqpts) {
                // Beans of the same type overwrite each other, so the last one in the list becomes
                // current. Beans of unknown types are still passed to setSelectEqpt, which ignores
                // them.
                switch (eqpt.getEqptType()) {
                    case 3:
                        // 跑鞋
                        currentShoes = eqpt;
                        break;
                    case 1:
                        currentClothes = eqpt;
                        break;
                    case 2:
                        currentTrousers = eqpt;
                        break;
                    case 5:
                        currentPets = eqpt;
                        break;
                }

                // 设置已选装备
                setSelectEqpt(eqpt);
            }
        }

        // Slots with no current bean are filled here, and clothes and trousers count as loaded
        // because no request is pending for them. Example: a list holding only a shoe sets both
        // flags here, so notifyImageReady below calls the listener at once; a list with clothes
        // waits for the callback of the clothes request.
        if (currentClothes == null) {
            // 无装备设置空
            Glide.with(AvatarView.this).clear(iv_avatar_clothes);
            iv_avatar_clothes.setImageResource(defaultClothesRes);
            clothesLoaded = true;
        }
        if (currentTrousers == null) {
            // 无装备设置空
            Glide.with(AvatarView.this).clear(iv_avatar_trousers);
            iv_avatar_trousers.setImageResource(defaultTrousersRes);
            trousersLoaded = true;
        }
        if (currentShoes == null) {
            // 无装备设置空
            Glide.with(AvatarView.this).clear(iv_avatar_shoe);
            iv_avatar_shoe.setImageResource(0);
        }
        if (currentPets == null) {
            // 无装备设置空
            Glide.with(AvatarView.this).clear(iv_avatar_pet);
            iv_avatar_pet.setImageResource(0);
        }
        notifyImageReady();
    }

    /**
     * Replaces only the shoe slot; a null bean, or one whose type is not 3, clears it. The
     * selected shoe is reset first so that setSelectEqpt does not skip the new one.
     */
    public void setCurrentShoes(AvatarEqptBean shoes) {
        currentShoes = null;
        selectedShoes = null;
        if (null != shoes && shoes.getEqptType() == 3) {
            currentShoes = shoes;
            setSelectEqpt(currentShoes);
        }
        if (currentShoes == null) {
            // 无装备设置空
            Glide.with(AvatarView.this).clear(iv_avatar_shoe);
            iv_avatar_shoe.setImageResource(0);
        }
    }

    public void setGender(int gender) {
        if (gender != 2) {
            iv_avatar_body.setImageResource(R.drawable.avatar_male_body);
        } else {
            iv_avatar_body.setImageResource(R.drawable.avatar_female_body);
        }
    }

    public void setOnImageReadyListener(ImageReadyListener listener) {
        this.imageReadyListener = listener;
    }

    /**
     * 渲染某一装备
     */
    public void setSelectEqpt(AvatarEqptBean eqpt) {
        // Null is ignored. Each known type draws into its own view and records the bean as
        // selected; other types do nothing.
        if (null == eqpt) {
            return;
        }
        switch (eqpt.getEqptType()) {
            case 3:
                // A blank image string clears the shoe view instead of loading. getImage() must
                // not be null here or in the comparisons below.
                if (TextUtils.isEmpty(eqpt.getImage().trim())){
                    iv_avatar_shoe.setImageResource(0);
                    selectedShoes = eqpt;
                } else {
                    // 如果两次都是同一个跑鞋则忽略
                    if (null == selectedShoes || selectedShoes.getId() != eqpt.getId() || !selectedShoes.getImage().equals(eqpt.getImage())) {
                        // Reached only when the selected shoe differs in id or image. The current
                        // drawable serves as the placeholder, so the old shoe stays visible until
                        // the new one arrives, and dontAnimate turns off Glide's transition.
                        Glide.with(iv_avatar_shoe.getContext()).load(ImageUrls.toHttps(eqpt.getImage())).placeholder(iv_avatar_shoe.getDrawable())
                                .skipMemoryCache(false).dontAnimate().into(iv_avatar_shoe);
                        selectedShoes = eqpt;
                    }
                }
                break;
            case 1:
                if (null == selectedClothes || selectedClothes.getId() != eqpt.getId() || !selectedClothes.getImage().equals(eqpt.getImage())) {
                    // 如果两次都是同一个偷偶则忽略
                    try {
                        // Both callbacks set clothesLoaded, so a failed load still lets the ready
                        // listener fire. Returning false leaves Glide to update the view as usual.
                        Glide.with(iv_avatar_clothes.getContext()).load(ImageUrls.toHttps(eqpt.getImage())).placeholder(iv_avatar_clothes.getDrawable())
                                .skipMemoryCache(false).dontAnimate().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                clothesLoaded = true;
                                notifyImageReady();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                clothesLoaded = true;
                                notifyImageReady();
                                return false;
                            }
                        }).into(iv_avatar_clothes);
                    } catch (Exception e) {
                        // If starting the request throws, the bean is still recorded as selected
                        // below, and clothesLoaded keeps its previous value.
                        e.printStackTrace();
                    }
                    selectedClothes = eqpt;
                }
                break;
            case 2:
                // Follows the same steps as clothes, using trousersLoaded, but without the
                // try/catch.
                if (null == selectedTrousers || selectedTrousers.getId() != eqpt.getId() || !selectedTrousers.getImage().equals(eqpt.getImage())) {
                    // 如果两次都是同一个汝内则忽略
                    Glide.with(iv_avatar_trousers.getContext()).load(ImageUrls.toHttps(eqpt.getImage())).placeholder(iv_avatar_trousers.getDrawable())
                            .skipMemoryCache(false).dontAnimate().listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            trousersLoaded = true;
                            notifyImageReady();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            trousersLoaded = true;
                            notifyImageReady();
                            return false;
                        }
                    }).into(iv_avatar_trousers);
                    selectedTrousers = eqpt;
                }
                break;
            case 5:
                // Pets follow the shoe rules: a blank image clears the view; otherwise a bean that
                // differs is loaded.
                if (TextUtils.isEmpty(eqpt.getImage().trim())){
                    iv_avatar_pet.setImageResource(0);
                    selectedPets = eqpt;
                } else {
                    // 如果两次都是同一个宠物则忽略
                    if (null == selectedPets || selectedPets.getId() != eqpt.getId() || !selectedPets.getImage().equals(eqpt.getImage())) {
                        Glide.with(iv_avatar_pet.getContext()).load(ImageUrls.toHttps(eqpt.getImage())).placeholder(iv_avatar_pet.getDrawable())
                                .skipMemoryCache(false).dontAnimate().into(iv_avatar_pet);
                        selectedPets = eqpt;
                    }
                }
                break;
        }
    }

    /**
     * 检测是否有未保存的更改
     */
    public boolean hasPendingChanges() {
        // A slot counts as changed when the references differ and either side is null or the ids
        // differ, so two distinct beans with the same id count as unchanged. Example: current
        // clothes id 7 and selected clothes id 7 from another list give no change; a null current
        // with a selected shoe gives a change.
        if (currentClothes != selectedClothes && (null == currentClothes || null == selectedClothes || currentClothes.getId() != selectedClothes.getId())) {
            return true;
        }
        if (currentTrousers != selectedTrousers && (null == currentTrousers || null == selectedTrousers || currentTrousers.getId() != selectedTrousers.getId())) {
            return true;
        }
        if (currentShoes != selectedShoes && (null == currentShoes || null == selectedShoes || currentShoes.getId() != selectedShoes.getId())) {
            return true;
        }
        if (currentPets != selectedPets && (null == currentPets || null == selectedPets || currentPets.getId() != selectedPets.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Called by notifyImageReady when clothes and trousers are both ready.
     */
    public interface ImageReadyListener {
        void onImageReady();
    }

    /**
     * Shoe and pet loads are not waited for. While both flags stay true, each later clothes or
     * trousers callback calls the listener again.
     */
    public final void notifyImageReady() {
        if (imageReadyListener != null
                && clothesLoaded
                && trousersLoaded) {
            imageReadyListener.onImageReady();
        }
    }
}
