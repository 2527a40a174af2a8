// Stand-in for the RongCloud IM client library's RongIMClient: the connect callback and the user info type.
package io.rong.imlib;

public class RongIMClient {

	public interface ConnectCallback {

		void onSuccess(String userId);

		void onError(ErrorCode errorCode);

		enum ErrorCode {
			TOKEN_INCORRECT
		}
	}

	public static class UserInfo {
		private String userId;
		private String name;

		/**
		 * The portrait uri is dropped here, whereas the real UserInfo keeps it.
		 */
		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
		}

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

	}
}
