/*
 * Converts this package's PepperThread response object into the domain thread type, imported under
 * the alias DealThread. Most fields are copied by name, nullable boolean flags fall back to false,
 * and the nested merchant and user are rebuilt as domain objects. The function keeps no state.
 */
package app.sponsored.remote.dto

import app.domain.model.UserLight
import pepper.thread.PepperThread as DealThread
import pepper.thread.ThreadTemperature

/**
 * Nullable flags such as canVote, isHot or saved become false when absent, so the domain object
 * never gets null for them: saved = null yields false, while saved = true is kept.
 * temperatureLevel is matched against each ThreadTemperature label. A null level stays null, but a
 * non-null level that matches no label makes first throw NoSuchElementException, so every label
 * the response can send must exist among the enum's labels.
 */
fun PepperThread.toDomain(): DealThread =
	DealThread(
			id = id,
			type = type,
			title = title,
			merchant = merchant?.let {
				// A null merchant maps to a null domain merchant; otherwise each merchant field is
				// copied one to one.
				pepper.thread.Merchant(
					id = it.id,
					name = it.name,
					description = it.description,
					singleLineDescription = it.singleLineDescription,
					urlName = it.urlName,
					pepperUrl = it.pepperUrl,
					externalUrl = it.externalUrl,
					iconDetailUrl = it.iconDetailUrl,
					iconListUrl = it.iconListUrl,
					heroBannerSmartphoneUrl = it.heroBannerSmartphoneUrl,
					heroBannerTabletUrl = it.heroBannerTabletUrl,
				)
			},
			user = user.let {
				// The data-layer user becomes the domain UserLight; isCurrentUser is always false here,
				// whatever the source holds.
				UserLight(
					id = it.id,
					username = it.username,
					title = it.title,
					followable = it.followable,
					status = it.status,
					iconListUrl = it.iconListUrl,
					iconDetailUrl = it.iconDetailUrl,
					joined = it.joined,
					userTypeIconUrl = it.userTypeIconUrl,
					isCurrentUser = false,
				)
			},
			status = status,
			expired = expired,
			dealUri = dealUri,
			linkUri = linkUri,
			visitUri = visitUri,
			commentCount = commentCount,
			eventCount = eventCount,
			groupCount = groupCount,
			submittedDateInMilliseconds = submittedDateInMilliseconds,
			expirationDateInMilliseconds = expirationDateInMilliseconds,
			startDateInMilliseconds = startDateInMilliseconds,
			canVote = canVote ?: false,
			previousVote = previousVote,
			code = code,
			discount = discount,
			editable = editable ?: false,
			hasSuggestedKeywords = hasSuggestedKeywords ?: false,
			hasSuggestionCards = hasSuggestionCards ?: false,
			iconDetailUrl = iconDetailUrl,
			iconListUrl = iconListUrl,
			isHot = isHot ?: false,
			isNsfw = isNsfw ?: false,
			isSuperHot = isSuperHot ?: false,
			// the trending flag of the response is not passed on
			isTrending = false,
			price = price,
			displayPriceAsFree = displayPriceAsFree ?: false,
			nextBestPrice = nextBestPrice,
			percentageOff = percentageOff,
			priceOff = priceOff,
			priceDiscount = priceDiscount,
			shippingCosts = shippingCosts,
			areShippingCostsFree = areShippingCostsFree ?: false,
			isFreeShippingVoucher = isFreeShippingVoucher ?: false,
			local = local ?: false,
			origin = origin,
			clearance = clearance ?: false,
			saved = saved ?: false,
			displayUpdatePending = displayUpdatePending ?: false,
			showBumpedStatus = showBumpedStatus ?: false,
			temperatureLevel = temperatureLevel?.let { level -> ThreadTemperature.values().first { level == it.label } },
			temperatureRating = temperatureRating,
			trackingPixelUrl = trackingPixelUrl,
			groupDisplaySummary = groupDisplaySummary,
			titlePrefixTag = titlePrefixTag,
			);
