/*
 * Turns one chosen path into a one-item media list, emits it on the fragment's emitter and
 * completes the stream.
 */
package app.util.image;

import co.evterix.app.utils.image.PhotoSelectFragmentV2;

import app.rx.SafeSubscriber;

import java.util.Arrays;

public class PathSubscriber extends SafeSubscriber<String> {

		public final PhotoSelectFragmentV2 fragment;

		public PathSubscriber(PhotoSelectFragmentV2 fragment) {
				super();
				this.fragment = fragment;
		}

		@Override
		public void onNext(String s) {
				fragment.emitter.onNext(fragment.toMediaItems(Arrays.asList(s)));
				fragment.emitter.onComplete();
		}
}
