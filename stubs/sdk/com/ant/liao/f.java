// Stand-in for the decoding modes of the com.ant.liao GIF library (not served by any registry):
// SYNC_DECODER shows the decoded GIF, COVER shows a cover image.
package com.ant.liao;

public enum f {
	SYNC_DECODER, COVER
}
