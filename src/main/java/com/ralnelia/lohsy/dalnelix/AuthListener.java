package com.ralnelia.lohsy.dalnelix;

/**
 * Callbacks for MOAuth login and logout. Login reports success, failure or cancellation, and
 * logout reports success or failure.
 */
public interface AuthListener {
	/**
	 *  Auth log in success callback.
	 * @param oauth OAuth object, see {@link MOAuth}
	 */
	public void authLoginSuccess(MOAuth oauth);
	
	
	/**
	 * Auth log in fail callback.
	 * @param oauth OAuth object, see {@link MOAuth}
	 * @param e The object of the error, see {@link PTError}
	 */
	public void authLoginFailure(MOAuth oauth, PTError e);

	/**
	 * Auth log in cancelled callback.
	 * @param oauth OAuth object, see {@link MOAuth}
	 */
	public void authLoginCancelled(MOAuth oauth);
	
	/**
	 * Auth log out success callback.
	 * @param oauth OAuth object, see {@link MOAuth}
	 */
	public void authLogoutSuccess(MOAuth oauth);
	
	/**
	 * Auth log out fail callback.
	 * @param oauth OAuth object, see {@link MOAuth}
	 * @param e The object of the error, see {@link PTError}
	 */
	public void authLogoutFailure(MOAuth oauth, PTError e);
}
