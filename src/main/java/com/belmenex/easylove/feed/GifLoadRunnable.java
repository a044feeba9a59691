/*
 * Treats the picture as a GIF only if its URL ends in ".gif", ignoring case. In that case it
 * downloads the bytes through the fragment into the adapter's shared buffer.
 */
package com.belmenex.easylove.feed;

class GifLoadRunnable  implements Runnable {
	final ArticleAdapter adapter;
	private final String gifUrl;

	GifLoadRunnable(ArticleAdapter adapter, String gifUrl) {
		this.adapter = adapter;
		this.gifUrl = gifUrl;
	}

	@Override
	public void run() {
		if(gifUrl.length()>=4){
			String str=gifUrl.substring(gifUrl.length()-4, gifUrl.length());
			if(str.equalsIgnoreCase(".gif")){
				adapter.gifBytes=adapter.fragment.downloadBytes(gifUrl);
				// A failed download gives null, so gifReady is true only when bytes came back.
				if(adapter.gifBytes==null){
					adapter.gifReady=false;
				}else{
					adapter.gifReady=true;
				}
			}else{
				adapter.gifReady=false;
			}
		}else{
			adapter.gifReady=false;
		}
	}

}
