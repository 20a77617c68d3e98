/*
 * Holds theme image paths and loads one of them by position with Glide into an emitter-backed
 * target tied to this fragment.
 */
package co.evterix.app.ui.picture;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.ui.picture.feed.EmitterDrawableTarget;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;

/**
 * 图片编辑的单张图片页；主题（跑步记录水印）的图片按位置载入，交给编辑流
 */
public class PictureEditFragment extends Fragment {
    public List<String> themePaths = new ArrayList<>();

    public void loadThemeResource(int position, Emitter emitter) {
        // position must be a valid index into themePaths.
        Glide.with(this).load(themePaths.get(position)).into(new EmitterDrawableTarget(this, emitter));
    }
}
