// Stand-in for the toolbox's common server config: no server, so it carries nothing.
package com.milefen.gaming.toolbox;

public class CommonConfig {
}
