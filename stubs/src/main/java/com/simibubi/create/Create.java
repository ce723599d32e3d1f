// Stand-in for Create's main class: only its logger.
package com.simibubi.create;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Create {
    public static final Logger LOGGER = LoggerFactory.getLogger("Create");
}
