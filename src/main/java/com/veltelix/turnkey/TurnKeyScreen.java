/*
 * Declares what a hosting screen provides to its fragments: fragment display, loading and error
 * states, data refresh, clearing inputs, the agenda presenter and analytics.
 */
package com.veltelix.turnkey;

import android.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

interface TurnKeyScreen {

  void showFragment(Fragment fragment);

  AgendaCalendarFragment.AgendaService getPresenter();

  void showLoading();

  void hideLoading();

  void showError();

  void refreshData();

  void clearInputs();

  FirebaseAnalytics getAnalytics();
}
