/*
 * Describes an SDK (name, version, channel, app ID, type and packages) for a table whose columns
 * are the annotated fields: the encrypted channel, version, packages and type, plus an enabled
 * flag stored as 1 or 0. Builder-made instances hold plain values and their encrypted copies. On
 * an instance with only the encrypted columns filled, the getters decrypt on first use and keep
 * the plain result. equals() and hashCode() go through those getters and compare channel, name,
 * version and packages.
 */
package app.motion;

import android.text.TextUtils;

import java.util.Arrays;

@DbTable(name = "a")
public class SdkInfo {
	/**
	 * @return the channel
	 */
	public String getChannel() {
		// Decrypted only when the plain channel is empty, and the result is cached into channel.
		if(TextUtils.isEmpty(channel) && !TextUtils.isEmpty(encryptedChannel)) {
			channel = SdkCrypto.decrypt(encryptedChannel);
		}
		return channel;
	}
	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled ? 1 : 0;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		if(TextUtils.isEmpty(version) && !TextUtils.isEmpty(encryptedVersion)) {
			version = SdkCrypto.decrypt(encryptedVersion);
		}
		return version;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		if(TextUtils.isEmpty(type) && !TextUtils.isEmpty(encryptedType)) {
			type = SdkCrypto.decrypt(encryptedType);
		}
		// Type falls back to standard when neither a plain nor an encrypted value is present.
		if (TextUtils.isEmpty(type)) {
			type = "standard";
		}
		return type;
	}

	public String name;
	public String version;
	public String channel;
	public String appId;
	@DbColumn(name = "a1", type = 6)
	public String encryptedChannel;
	@DbColumn(name = "a2", type = 6)
	public String encryptedVersion;
	@DbColumn(name = "a4", type = 6)
	public String encryptedPackages;
	@DbColumn(name = "a6", type = 2)
	public int enabled = 1;
	@DbColumn(name = "a5", type = 6)
	public String encryptedType;
	public String type;
	public String[] sdkPackages = null;

	public static class Builder {
		public String name;
		public String version;
		public String channel;
		public String appId;
		public boolean enabled = true;
		public String type = "standard";
		public String[] sdkPackages = null;

		/**
		 * name and version both take versionName.
		 */
		public Builder(String channel, String versionName, String appId) {
			this.name = versionName;
			this.version = versionName;
			this.appId = appId;
			this.channel = channel;
		}

		public Builder setSdkPackages(String[] sdkPackages) {
			if (sdkPackages != null) {
				this.sdkPackages = sdkPackages.clone();
			}
			return this;
		}

		/**
		 * 构建SDKInfo
		 */
		public SdkInfo build() throws CoreException {
			// Packages are required: without a setSdkPackages call with a non-null array, build()
			// throws CoreException.
			if (sdkPackages == null) {
				throw new CoreException("sdk packages is null");
			}
			return new SdkInfo(this);
		}

	}

	private SdkInfo(Builder builder) {
		this.name = builder.name;
		this.version = builder.version;
		this.channel = builder.channel;
		this.appId = builder.appId;
		this.enabled = builder.enabled ? 1 : 0;
		this.type = builder.type;
		this.sdkPackages = builder.sdkPackages;

		this.encryptedVersion = SdkCrypto.encrypt(this.version);
		this.encryptedChannel = SdkCrypto.encrypt(this.channel);
		SdkCrypto.encrypt(this.appId);

		// Each package is followed by a semicolon, so {"a", "b"} becomes "a;b;" before encryption.
		String packages = null;
		if (sdkPackages != null) {
			try {
				StringBuilder strBuilder = new StringBuilder();
				for (String pkg : sdkPackages) {
					strBuilder.append(pkg);
					strBuilder.append(";");
				}
				packages = strBuilder.toString();
			} catch (Throwable ignore) {
				ignore.printStackTrace();
			}
		}
		this.encryptedPackages = SdkCrypto.encrypt(packages);
		this.encryptedType = SdkCrypto.encrypt(this.type);
	}
	public SdkInfo() {
		
	}

	public String[] getSdkPackages() {
		// Decrypting "a;b;" and splitting on semicolons gives {"a", "b"}, since split drops
		// trailing empty strings.
		if ((sdkPackages == null || sdkPackages.length == 0) && !TextUtils.isEmpty(encryptedPackages)) {
			String packages = SdkCrypto.decrypt(encryptedPackages);
			String[] pkgs = null;
			try {
				pkgs = packages.split(";");
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
			sdkPackages = pkgs;
		}
		// Returns a copy so callers cannot change the stored array; null if nothing can be restored.
		return sdkPackages == null ? null : sdkPackages.clone();
	}

	@Override
	public boolean equals(Object thatObj) {
		if (thatObj == null) {
			return false;
		}
		if (thatObj == this) {
			return true;
		}

		// Requires the exact same class, so subclass instances never compare equal.
		if (SdkInfo.class != thatObj.getClass()) {
			return false;
		}

		SdkInfo that = (SdkInfo) thatObj;
		return TextUtils.equals(getChannel(), that.getChannel()) && TextUtils.equals(name, that.name)
				&& TextUtils.equals(getVersion(), that.getVersion())
				&& Arrays.equals(getSdkPackages(), that.getSdkPackages());

	}

	@Override
	public int hashCode() {
		// Hashes the same four values that equals() compares, which keeps the two consistent.
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(getChannel());
		builder.append(name);
		builder.append(getVersion());
		builder.append(getSdkPackages());
		return builder.total;
	}

}
