/*
 * Factory interface the banner calls once for every page it builds, including the copy pages.
 */
package com.welvivex.views.convenientbanner.holder;

/**
 * Creates a new {@link Holder} for each page the banner builds.
 *
 * @param <H> the holder type
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
