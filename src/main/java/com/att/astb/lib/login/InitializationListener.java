package com.att.astb.lib.login;

	/*
	 *   use this interface to determine when the initialization is complete
	 */
	 public interface InitializationListener{
		
		/**
		 * Called once initialization has finished.
		 */
		public void onComplete();
		
				
	}
