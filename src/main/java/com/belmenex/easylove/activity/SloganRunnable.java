/*
 * Puts the slogan text that StartConfigCallback stored on StartActivity into the slogan view, on
 * the UI thread.
 */
package com.belmenex.easylove.activity;

class SloganRunnable implements Runnable {

  final StartConfigCallback owner;

  SloganRunnable(final StartConfigCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.sloganView.setText(owner.owner.sloganText);
  }
}
