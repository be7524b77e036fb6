// Stand-in for the AnyThink ad SDK's ad info: no ad network, so an ad carries no details.
package com.anythink.core.api;

public class ATAdInfo {
}
