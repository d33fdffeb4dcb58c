/*
 * At registration it first rewrites each seeded appointment that has no booking_info_id into a
 * stored appointment through newAppointment, so every later route sees one shape. A staff member's
 * free time comes from freePeriods, which cuts the work hours by the slots of BOOKED appointments
 * in booking_appointments. The calendar, suggested, dates and confirm routes all depend on it, so
 * a new booking or a cancellation changes their answers at once. Confirm gives each requested slot
 * to the first listed staff member who is free for it, and answers 409 when none is.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's BookingApi (categories, services, calendars, coupon, confirm, decline) and the client's
 * appointments of MyAccountApi (v2/bookings/Profile, v2/bookings/{bookingInfoId}). Each staff member
 * of a service works the seed's booking_work_hours on every day but the days off; the free sessions
 * are those hours less the booked appointments. The seed's appointments give a day offset from the
 * server's start and become dated appointments there.
 */
class BookingEndpoints {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final int PAGE_SIZE = 10;
    /** Start times of the sessions the server suggests step by this many minutes. */
    private static final int SUGGESTED_STEP = 30;
    private static final int RECOMMENDED_DATES = 3;

    static void register(StubServer server) {
        JsonArray seeded = server.list("booking_appointments");
        for (int i = 0; i < seeded.size(); i++) {
            JsonObject seed = seeded.get(i).getAsJsonObject();
            if (seed.has("booking_info_id")) continue;
            LocalDateTime start = LocalDate.now().plusDays(seed.get("day_offset").getAsInt())
                    .atTime(LocalTime.parse(seed.get("time").getAsString()));
            List<JsonObject> slots = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("services")) {
                JsonObject service = serviceById(server, element.getAsJsonObject().get("service_id").getAsInt());
                LocalDateTime end = start.plusMinutes(service.get("duration").getAsInt());
                slots.add(slot(service, staffById(server, element.getAsJsonObject().get("staff_id").getAsInt()), start, end));
                start = end;
            }
            seeded.set(i, newAppointment(server, seed.get("client_id").getAsInt(), slots, seed.get("comment").getAsString(),
                    null, currency(server, "7282", 1), seed.get("status").getAsString()));
        }

        server.route("GET", "v2/categories", (request, groups) -> request.json(200, server.list("booking_categories")));
        server.route("GET", "v2/appointments", (request, groups) -> {
            JsonArray services = new JsonArray();
            for (JsonElement element : server.list("booking_services")) {
                if (element.getAsJsonObject().get("category_id").getAsString().equals(request.query("categoryId"))) {
                    services.add(serviceModel(server, element.getAsJsonObject()));
                }
            }
            request.json(200, services);
        });
        server.route("GET", "v2/appointments/(\\d+)", (request, groups) -> {
            JsonObject service = serviceById(server, Integer.parseInt(groups[0]));
            if (service == null) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            JsonObject appointment = new JsonObject();
            appointment.add("is_group_appointment", service.get("is_group_appointment"));
            appointment.add("service_duration", service.get("duration"));
            appointment.add("staffs", staffsOf(server, service));
            request.json(200, appointment);
        });
        server.route("POST", "v2/calendar/(\\d+)", (request, groups) -> {
            JsonObject service = serviceById(server, Integer.parseInt(groups[0]));
            JsonObject body = request.json();
            JsonArray days = new JsonArray();
            for (LocalDate day : days(body)) {
                JsonArray sessions = new JsonArray();
                for (JsonElement staff : staffsOf(server, service)) {
                    for (LocalDateTime[] free : freePeriods(server, staff.getAsJsonObject().get("id").getAsInt(), day)) {
                        JsonObject session = new JsonObject();
                        session.add("staff", staff);
                        session.add("service", serviceModel(server, service));
                        session.addProperty("start_time", DATE_TIME.format(free[0]));
                        session.addProperty("end_time", DATE_TIME.format(free[1]));
                        sessions.add(session);
                    }
                }
                if (sessions.size() == 0) continue;
                JsonObject calendarDay = new JsonObject();
                calendarDay.addProperty("date", DATE_TIME.format(day.atStartOfDay()));
                calendarDay.add("sessions", sessions);
                days.add(calendarDay);
            }
            JsonObject calendar = new JsonObject();
            calendar.add("days", days);
            request.json(200, calendar);
        });
        server.route("POST", "v2/calendar/(\\d+)/suggested", (request, groups) -> {
            JsonObject service = serviceById(server, Integer.parseInt(groups[0]));
            JsonObject body = request.json();
            JsonArray days = new JsonArray();
            for (LocalDate day : days(body)) {
                JsonArray combinations = combinations(server, service, body.getAsJsonArray("additional_service_ids"), day);
                if (combinations.size() == 0) continue;
                JsonObject calendarDay = new JsonObject();
                calendarDay.addProperty("date", DATE_TIME.format(day.atStartOfDay()));
                calendarDay.add("combinations", combinations);
                days.add(calendarDay);
            }
            JsonObject calendar = new JsonObject();
            calendar.add("days", days);
            request.json(200, calendar);
        });
        server.route("POST", "v2/calendar/(\\d+)/dates", (request, groups) -> {
            JsonObject service = serviceById(server, Integer.parseInt(groups[0]));
            JsonObject body = request.json();
            JsonArray additional = body.getAsJsonArray("additional_service_ids");
            JsonArray dates = new JsonArray();
            LocalDate day = LocalDateTime.parse(body.get("from").getAsString()).toLocalDate();
            for (int i = 0; i < 60 && dates.size() < RECOMMENDED_DATES; i++, day = day.plusDays(1)) {
                if (combinations(server, service, additional, day).size() > 0) {
                    JsonObject date = new JsonObject();
                    date.addProperty("date", DATE_TIME.format(day.atStartOfDay()));
                    dates.add(date);
                }
            }
            request.json(200, dates);
        });
        server.route("POST", "Coupon/booking", (request, groups) -> {
            JsonObject coupon = coupon(server, request.query("couponCode"),
                    JsonParser.parseString(new String(request.body(), StandardCharsets.UTF_8)).getAsJsonArray());
            if (coupon == null) {
                request.error(400, "ERROR_COUPON_CODE_IS_INVALID");
            } else {
                request.json(200, coupon);
            }
        });
        server.route("POST", "v2/bookings/CreateBookingsWithInfo", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            confirm(server, request, client);
        });
        server.route("GET", "v2/bookings/Profile", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            String after = request.query("bookingInfoId");
            JsonArray page = new JsonArray();
            boolean started = after == null || after.isEmpty();
            boolean isLast = true;
            JsonArray appointments = server.list("booking_appointments");
            // newest booking first
            for (int i = appointments.size() - 1; i >= 0; i--) {
                JsonObject appointment = appointments.get(i).getAsJsonObject();
                if (appointment.get("client_id").getAsInt() != client.get("id").getAsInt()) continue;
                if (!started) {
                    started = appointment.get("booking_info_id").getAsString().equals(after);
                    continue;
                }
                if (page.size() == PAGE_SIZE) {
                    isLast = false;
                    break;
                }
                page.add(appointmentModel(server, appointment));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", page);
            answer.addProperty("is_last", isLast);
            request.json(200, answer);
        });
        server.route("GET", "v2/bookings/(\\d+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject appointment = appointment(server, client, "booking_info_id", groups[0]);
            if (appointment == null) {
                request.error(404, "ERROR_NOT_FOUND");
            } else {
                request.json(200, appointmentModel(server, appointment));
            }
        });
        server.route("DELETE", "v2/bookings/(.+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject appointment = appointment(server, client, "reference_number", groups[0]);
            if (appointment == null) {
                request.error(404, "ERROR_NOT_FOUND");
            } else if (!isAbleToCancel(server, appointment)) {
                request.error(400, "ERROR_APPOINTMENT_CANT_BE_DECLINED");
            } else {
                appointment.addProperty("status", "CANCELED");
                request.ok();
            }
        });
        server.route("GET", "booking/payment/(.+)", (request, groups) -> request.send(200, "text/html; charset=utf-8",
                ("<html><body><h1>Payment</h1><p>Booking " + groups[0].replaceAll("[^A-Za-z0-9-]", "")
                        + ": this stand-in takes no payment; the booking stays unpaid.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    private static void confirm(StubServer server, StubServer.Request request, JsonObject client) throws IOException {
        JsonObject body = request.json();
        JsonObject paymentInfo = body.getAsJsonObject("payment_info");
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            JsonObject service = serviceById(server, booking.get("service_id").getAsInt());
            if (service == null) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            LocalDateTime start = LocalDateTime.parse(booking.get("start_time").getAsString());
            LocalDateTime end = start.plusMinutes(service.get("duration").getAsInt());
            JsonObject staff = null;
            JsonArray candidates = !booking.has("staff_id") || booking.get("staff_id").isJsonNull()
                    ? staffsOf(server, slots.isEmpty() ? service : slots.get(0).getAsJsonObject("service"))
                    : array(staffById(server, booking.get("staff_id").getAsInt()));
            for (JsonElement candidate : candidates) {
                if (candidate != null && candidate.isJsonObject() && isFree(server, candidate.getAsJsonObject().get("id").getAsInt(), start, end)) {
                    staff = candidate.getAsJsonObject();
                    break;
                }
            }
            if (staff == null) {
                request.error(409, "ERROR_BOOKING_TIME_IS_TAKEN");
                return;
            }
            slots.add(slot(service, staff, start, end));
        }
        if (slots.isEmpty()) {
            request.error(400, "ERROR_AN_INTERNAL_SERVER_ERROR");
            return;
        }
        JsonArray serviceIds = new JsonArray();
        for (JsonObject slot : slots) serviceIds.add(slot.getAsJsonObject("service").get("id"));
        JsonObject coupon = null;
        if (body.has("coupon_code") && !body.get("coupon_code").isJsonNull()) {
            coupon = coupon(server, body.get("coupon_code").getAsString(), serviceIds);
            if (coupon == null) {
                request.error(400, "ERROR_COUPON_CODE_IS_INVALID");
                return;
            }
        }
        JsonObject currency = currency(server, request.appId(), paymentInfo.get("currency_id").getAsInt());
        JsonObject appointment = newAppointment(server, client.get("id").getAsInt(), slots,
                body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString() : "",
                coupon, currency, "BOOKED");
        appointment.add("payment_info", paymentInfo);
        server.list("booking_appointments").add(appointment);

        JsonObject info = new JsonObject();
        info.add("reference", appointment.get("reference_number"));
        List<String> titles = new ArrayList<>();
        for (JsonObject slot : slots) titles.add(slot.getAsJsonObject("service").get("title").getAsString());
        info.addProperty("title", String.join(", ", titles));
        info.add("start_time", slots.get(0).get("start"));
        info.add("end_time", slots.get(slots.size() - 1).get("end"));
        JsonObject answer = new JsonObject();
        answer.add("booking_confirm_info", info);
        // a card payment continues on the payment stand-in's page; cash needs none
        if ("0".equals(paymentInfo.get("payment_type").getAsString())) {
            JsonObject purchase = new JsonObject();
            purchase.addProperty("payment_provider_type", String.valueOf(Math.max(0, paymentInfo.get("payment_provider").getAsInt())));
            purchase.addProperty("redirect_url", "http://" + request.header("Host") + "/booking/payment/"
                    + appointment.get("reference_number").getAsString());
            answer.add("purchase_response", purchase);
        } else {
            answer.add("purchase_response", JsonNull.INSTANCE);
        }
        request.json(200, answer);
    }

    /**
     * The stored appointment: the AppointmentModel fields plus client_id and slots (service, staff,
     * start, end), which the free sessions leave out while the status is BOOKED.
     */
    private static JsonObject newAppointment(StubServer server, int clientId, List<JsonObject> slots, String comment,
                                             JsonObject coupon, JsonObject currency, String status) {
        int id = server.nextId();
        double price = 0, deposit = 0, discount = 0;
        int duration = 0;
        JsonArray services = new JsonArray();
        JsonArray staffs = new JsonArray();
        JsonArray slotArray = new JsonArray();
        for (JsonObject slot : slots) {
            JsonObject service = slot.getAsJsonObject("service");
            double servicePrice = amount(service.getAsJsonArray("prices"), currency.get("id").getAsInt());
            double serviceDiscount = discount(coupon, service.get("id").getAsInt(), servicePrice, currency.get("id").getAsInt());
            price += servicePrice;
            deposit += service.has("deposits") ? amount(service.getAsJsonArray("deposits"), currency.get("id").getAsInt()) : 0;
            discount += serviceDiscount;
            duration += service.get("duration").getAsInt();
            JsonObject appointmentService = new JsonObject();
            appointmentService.add("name", service.get("title"));
            appointmentService.add("duration", service.get("duration"));
            JsonObject paid = new JsonObject();
            paid.addProperty("value", servicePrice - serviceDiscount);
            paid.add("currency", currency);
            appointmentService.add("price", paid);
            appointmentService.add("start_date", slot.get("start"));
            appointmentService.add("end_date", slot.get("end"));
            services.add(appointmentService);
            JsonObject staff = slot.getAsJsonObject("staff");
            boolean listed = false;
            for (JsonElement known : staffs) listed |= known.getAsJsonObject().get("name").equals(staff.get("name"));
            if (!listed) {
                JsonObject appointmentStaff = new JsonObject();
                appointmentStaff.add("name", staff.get("name"));
                appointmentStaff.add("image_name", staff.get("image"));
                appointmentStaff.addProperty("comment", comment);
                staffs.add(appointmentStaff);
            }
            slotArray.add(slot);
        }
        JsonObject appointment = new JsonObject();
        appointment.addProperty("booking_info_id", id);
        appointment.addProperty("booking_id", id);
        appointment.addProperty("reference_number", "BK-" + id);
        appointment.add("booking_date", slots.get(0).get("start"));
        appointment.addProperty("status", status);
        appointment.addProperty("duration", duration);
        appointment.addProperty("price", price - discount);
        appointment.addProperty("deposit", deposit);
        appointment.addProperty("discount", discount);
        appointment.add("currency", currency);
        appointment.add("appointment_services", services);
        appointment.add("appointment_staffs", staffs);
        appointment.addProperty("client_id", clientId);
        appointment.add("slots", slotArray);
        return appointment;
    }

    /** The appointment as the app reads it, with is_able_to_cancel as of now. */
    private static JsonObject appointmentModel(StubServer server, JsonObject appointment) {
        JsonObject model = appointment.deepCopy();
        model.remove("client_id");
        model.remove("slots");
        model.remove("payment_info");
        model.addProperty("is_able_to_cancel", isAbleToCancel(server, appointment));
        return model;
    }

    /** A booked appointment can be declined until the app's cancellation time before its start. */
    private static boolean isAbleToCancel(StubServer server, JsonObject appointment) {
        long cancellationMs = 0;
        JsonObject config = server.data.getAsJsonObject("app_configs").getAsJsonObject("7282");
        if (config != null && config.getAsJsonObject("settings").has("booking_cancellation_time_ms")) {
            cancellationMs = config.getAsJsonObject("settings").get("booking_cancellation_time_ms").getAsLong();
        }
        return "BOOKED".equals(appointment.get("status").getAsString())
                && LocalDateTime.parse(appointment.get("booking_date").getAsString())
                .isAfter(LocalDateTime.now().plusNanos(cancellationMs * 1_000_000));
    }

    private static JsonObject appointment(StubServer server, JsonObject client, String key, String value) {
        for (JsonElement element : server.list("booking_appointments")) {
            JsonObject appointment = element.getAsJsonObject();
            if (appointment.get("client_id").getAsInt() == client.get("id").getAsInt() && appointment.get(key).getAsString().equals(value)) {
                return appointment;
            }
        }
        return null;
    }

    private static JsonObject slot(JsonObject service, JsonObject staff, LocalDateTime start, LocalDateTime end) {
        JsonObject slot = new JsonObject();
        slot.add("service", service);
        slot.add("staff", staff);
        slot.addProperty("start", DATE_TIME.format(start));
        slot.addProperty("end", DATE_TIME.format(end));
        return slot;
    }

    /**
     * The coupon of that code with the ids it discounts among serviceIds, as the app's CouponModel;
     * null for an unknown code or one that discounts none of them.
     */
    private static JsonObject coupon(StubServer server, String code, JsonArray serviceIds) {
        for (JsonElement element : server.list("booking_coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (!coupon.get("code").getAsString().equalsIgnoreCase(code)) continue;
            JsonArray applicants = new JsonArray();
            for (JsonElement id : serviceIds) {
                if (coupon.getAsJsonArray("service_ids").contains(id) && !applicants.contains(id)) applicants.add(id);
            }
            if (applicants.size() == 0) return null;
            JsonObject model = new JsonObject();
            model.addProperty("type", "0");
            model.add("applicant_ids", applicants);
            model.add("percent_discount_amount", coupon.get("percent_discount_amount"));
            model.add("discounts", coupon.get("discounts"));
            return model;
        }
        return null;
    }

    private static double discount(JsonObject coupon, int serviceId, double price, int currencyId) {
        if (coupon == null) return 0;
        boolean applies = false;
        for (JsonElement id : coupon.getAsJsonArray("applicant_ids")) applies |= id.getAsInt() == serviceId;
        if (!applies) return 0;
        JsonElement percent = coupon.get("percent_discount_amount");
        if (percent != null && !percent.isJsonNull()) return price / 100 * percent.getAsDouble();
        for (JsonElement discount : coupon.getAsJsonArray("discounts")) {
            if (discount.getAsJsonObject().get("currency_id").getAsInt() == currencyId) {
                return Math.min(price, discount.getAsJsonObject().get("value").getAsDouble());
            }
        }
        return 0;
    }

    private static double amount(JsonArray prices, int currencyId) {
        for (JsonElement price : prices) {
            if (price.getAsJsonObject().get("currencyId").getAsInt() == currencyId) return price.getAsJsonObject().get("value").getAsDouble();
        }
        return 0;
    }

    private static JsonObject currency(StubServer server, String appId, int currencyId) {
        JsonObject config = server.data.getAsJsonObject("app_configs").getAsJsonObject(appId);
        if (config == null) config = server.data.getAsJsonObject("app_configs").getAsJsonObject("7282");
        JsonArray currencies = config.getAsJsonArray("currencies");
        for (JsonElement currency : currencies) {
            if (currency.getAsJsonObject().get("id").getAsInt() == currencyId) return currency.getAsJsonObject();
        }
        return currencies.get(0).getAsJsonObject();
    }

    /** A seed service as the app's BookingService, with its additional services in full. */
    private static JsonObject serviceModel(StubServer server, JsonObject service) {
        JsonObject model = service.deepCopy();
        model.remove("category_id");
        model.remove("staff_ids");
        model.remove("additional_service_ids");
        JsonArray additional = new JsonArray();
        if (service.has("additional_service_ids")) {
            for (JsonElement id : service.getAsJsonArray("additional_service_ids")) additional.add(additionalById(server, id.getAsInt()));
        }
        model.add("additional_services", additional);
        return model;
    }

    /** A service or an additional service (as a BookingService, without staff of its own) by id. */
    private static JsonObject serviceById(StubServer server, int id) {
        for (JsonElement element : server.list("booking_services")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        JsonObject additional = additionalById(server, id);
        if (additional == null) return null;
        JsonObject service = new JsonObject();
        service.add("id", additional.get("id"));
        service.add("title", additional.get("name"));
        service.addProperty("description", "");
        service.add("image", additional.get("image"));
        service.add("duration", additional.get("duration"));
        service.addProperty("is_group_appointment", false);
        service.add("prices", additional.get("prices"));
        service.add("deposits", new JsonArray());
        return service;
    }

    private static JsonObject additionalById(StubServer server, int id) {
        for (JsonElement element : server.list("booking_additional_services")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject staffById(StubServer server, int id) {
        for (JsonElement element : server.list("booking_staffs")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray staffsOf(StubServer server, JsonObject service) {
        JsonArray staffs = new JsonArray();
        if (service == null || !service.has("staff_ids")) return server.list("booking_staffs");
        for (JsonElement id : service.getAsJsonArray("staff_ids")) staffs.add(staffById(server, id.getAsInt()));
        return staffs;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** The days from the request's from to its to. */
    private static List<LocalDate> days(JsonObject body) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate to = LocalDateTime.parse(body.get("to").getAsString()).toLocalDate();
        for (LocalDate day = LocalDateTime.parse(body.get("from").getAsString()).toLocalDate(); !day.isAfter(to); day = day.plusDays(1)) {
            days.add(day);
        }
        return days;
    }

    /** The working hours of the day, from now on, less the staff member's booked appointments. */
    private static List<LocalDateTime[]> freePeriods(StubServer server, int staffId, LocalDate day) {
        List<LocalDateTime[]> free = new ArrayList<>();
        JsonObject hours = server.data.getAsJsonObject("booking_work_hours");
        if (hours.getAsJsonArray("days_off").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) return free;
        LocalDateTime start = day.atTime(LocalTime.parse(hours.get("start").getAsString()));
        LocalDateTime end = day.atTime(LocalTime.parse(hours.get("end").getAsString()));
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        if (start.isBefore(now)) start = now.plusMinutes((SUGGESTED_STEP - now.getMinute() % SUGGESTED_STEP) % SUGGESTED_STEP);
        if (!start.isBefore(end)) return free;
        free.add(new LocalDateTime[] {start, end});
        for (LocalDateTime[] taken : taken(server, staffId)) {
            List<LocalDateTime[]> left = new ArrayList<>();
            for (LocalDateTime[] period : free) {
                if (!taken[0].isBefore(period[1]) || !taken[1].isAfter(period[0])) {
                    left.add(period);
                    continue;
                }
                if (taken[0].isAfter(period[0])) left.add(new LocalDateTime[] {period[0], taken[0]});
                if (taken[1].isBefore(period[1])) left.add(new LocalDateTime[] {taken[1], period[1]});
            }
            free = left;
        }
        return free;
    }

    private static List<LocalDateTime[]> taken(StubServer server, int staffId) {
        List<LocalDateTime[]> taken = new ArrayList<>();
        for (JsonElement element : server.list("booking_appointments")) {
            JsonObject appointment = element.getAsJsonObject();
            if (!"BOOKED".equals(appointment.get("status").getAsString())) continue;
            for (JsonElement slot : appointment.getAsJsonArray("slots")) {
                JsonObject s = slot.getAsJsonObject();
                if (s.getAsJsonObject("staff").get("id").getAsInt() == staffId) {
                    taken.add(new LocalDateTime[] {LocalDateTime.parse(s.get("start").getAsString()), LocalDateTime.parse(s.get("end").getAsString())});
                }
            }
        }
        return taken;
    }

    private static boolean isFree(StubServer server, int staffId, LocalDateTime start, LocalDateTime end) {
        for (LocalDateTime[] period : freePeriods(server, staffId, start.toLocalDate())) {
            if (!start.isBefore(period[0]) && !end.isAfter(period[1])) return true;
        }
        return false;
    }

    /**
     * The free combinations of the day: the service by one of its staff, then each additional
     * service in turn by the same staff member, every SUGGESTED_STEP minutes.
     */
    private static JsonArray combinations(StubServer server, JsonObject service, JsonArray additionalIds, LocalDate day) {
        JsonArray combinations = new JsonArray();
        if (service == null) return combinations;
        for (JsonElement staffElement : staffsOf(server, service)) {
            JsonObject staff = staffElement.getAsJsonObject();
            int staffId = staff.get("id").getAsInt();
            for (LocalDateTime[] period : freePeriods(server, staffId, day)) {
                for (LocalDateTime start = period[0]; start.isBefore(period[1]); start = start.plusMinutes(SUGGESTED_STEP)) {
                    LocalDateTime next = start.plusMinutes(service.get("duration").getAsInt());
                    if (next.isAfter(period[1])) break;
                    JsonArray following = new JsonArray();
                    boolean fits = true;
                    for (JsonElement id : additionalIds == null ? new JsonArray() : additionalIds) {
                        JsonObject additional = serviceById(server, id.getAsInt());
                        LocalDateTime end = next.plusMinutes(additional.get("duration").getAsInt());
                        if (end.isAfter(period[1])) {
                            fits = false;
                            break;
                        }
                        following.add(combination(staff, serviceModel(server, additional), next, new JsonArray()));
                        next = end;
                    }
                    if (fits) combinations.add(combination(staff, serviceModel(server, service), start, following));
                }
            }
        }
        return combinations;
    }

    private static JsonObject combination(JsonObject staff, JsonObject service, LocalDateTime start, JsonArray following) {
        JsonObject combination = new JsonObject();
        combination.add("staff", staff);
        combination.add("service", service);
        combination.addProperty("start_time", DATE_TIME.format(start));
        combination.add("combinations", following);
        return combination;
    }
}
