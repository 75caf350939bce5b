package net.zalvimex.component.player.factory;

import net.zalvimex.component.player.base.IVideoView;
import net.zalvimex.component.player.jz.JZVideoView;

public class VideoViewFactory {

    public static IVideoView create() {
        return new JZVideoView();
    }
}
