package net.zalvimex.component.share.base.model;

/**
 * Media attached to a share: an image or a web page.
 */
public interface IMediaData {
}
